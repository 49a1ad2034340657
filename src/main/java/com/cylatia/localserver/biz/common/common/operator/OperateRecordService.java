/*
 * Reads stored operate records for the current store and group, either one page at a time with a
 * total count or all at once for export. Both methods turn the request's day bounds into numeric
 * time bounds. They scope the query with the OrgInfo from BizBaseUtil and map the rows to view
 * objects through OperateConvert.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.log.OperateRecordVO;
import com.cylatia.localserver.biz.common.request.OperateRecordRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.dao.bizdao.OperateRecordDao;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.util.List;
import java.util.Optional;

/**
 * 操作记录
 *
 */
public class OperateRecordService {

    private final OperateRecordDao operateRecordDao = OperateRecordDao.getInstance();

    /**
     * 分页获取操作记录
     *
     */
    public List<OperateRecordVO> getPage(OperateRecordRequest request) throws Exception {

        // Appending 000000 and 235959 stretches the start and end days to their first and last
        // second, so D000000 to D235959 covers all of day D. A null or non-numeric day makes
        // Long.valueOf throw NumberFormatException.
        String startTime = request.getStartTime() + "000000";
        String endTime = request.getEndTime()+ "235959";
        String keyword = request.getKeyword();
        String type2 = request.getType2();

        // Offset of the page's first row: page size 20 and page number 3 give 20 * 2 = 40, and
        // page 1 gives 0.
        int offset = request.getPageSize() * (request.getPageNo() - 1);

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        Long orgId = orgInfo.getOrgId();
        Long groupId = orgInfo.getGroupId();
        // 统计总数
        request.setTotalRecord(operateRecordDao.count(Long.valueOf(startTime), Long.valueOf(endTime), keyword, null, type2, orgId, groupId));

        // 查询当前页
        List<OperateRecordPO> packets = operateRecordDao.listByCondition(Long.valueOf(startTime), Long.valueOf(endTime), keyword, null, type2, offset, request.getPageSize(), orgId, groupId);

        // The converter returns null only for a null row list, and that null becomes an empty list
        // here.
        return Optional.ofNullable(OperateConvert.INSTANCE.toOperateRecordListResponse(packets)).orElse(Lists.newArrayList());
    }

    /**
     * 获取导出用的全部操作记录
     *
     */
    public List<OperateRecordVO> getList4Export(OperateRecordRequest request) throws Exception {

        String startTime = request.getStartTime() + "000000";
        String endTime = request.getEndTime()+ "235959";
        String keyword = request.getKeyword();
        String type2 = request.getType2();

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        Long orgId = orgInfo.getOrgId();
        Long groupId = orgInfo.getGroupId();
        // 不分页查询
        List<OperateRecordPO> packets = operateRecordDao.listByCondition(Long.valueOf(startTime), Long.valueOf(endTime), keyword, null, type2, null, null, orgId, groupId);

        return Optional.ofNullable(OperateConvert.INSTANCE.toOperateRecordListResponse(packets)).orElse(Lists.newArrayList());
    }

}
