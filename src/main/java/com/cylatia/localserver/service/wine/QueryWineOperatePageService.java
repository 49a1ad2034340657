/*
 * Pages through wine deposit and take operation records and fills in the remark left when each
 * wine was deposited. query narrows the request when deposit IDs are given and calls
 * queryDepositRecordPage for the records. setDepositRemark then fetches the matching deposit
 * detail rows through QueryWineDetailPageService and copies each row's remark onto that deposit's
 * deposit-in record. The records are changed in place before the page is returned.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.enums.WineOperateTypeEnum;
import com.cylatia.localserver.request.wine.QueryWineDetailPageRequest;
import com.cylatia.localserver.request.wine.QueryWineOperateRequest;
import com.cylatia.localserver.vo.wine.DepositRecordVo;
import com.cylatia.localserver.vo.wine.WinePageVO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineOperatePageService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineOperatePageService.class);

    /**
     * The detail service is looked up once, when this class is initialized, so PosContext must be
     * able to supply that bean by then.
     */
    private static final QueryWineDetailPageService queryWineDetailPageService = PosContext.getBean(QueryWineDetailPageService.class);

    public WinePageVO<DepositRecordVo> query(QueryWineOperateRequest queryWineOperateRequest) {
        // 1.判断请求参数中是否有 depositIds 参数
        if (CollectionUtils.isNotEmpty(queryWineOperateRequest.getDepositIds())) {
            // When deposit IDs are given, the request is rebuilt with only the page number, page
            // size and IDs. Dates and every other filter of the original request are dropped.
            QueryWineOperateRequest queryWineInfoRequest = new QueryWineOperateRequest();
            queryWineInfoRequest.setPageNo(queryWineOperateRequest.getPageNo());
            queryWineInfoRequest.setPageSize(queryWineOperateRequest.getPageSize());
            queryWineInfoRequest.setDepositIds(queryWineOperateRequest.getDepositIds());
            queryWineOperateRequest = queryWineInfoRequest;
        }
        // 2.调用云端查询存取酒操作
        WinePageVO<DepositRecordVo> queryDepositRecordPageRes = this.queryDepositRecordPage(queryWineOperateRequest);
        // 3.设置存酒时的留言备注
        this.setDepositRemark(queryDepositRecordPageRes);

        return queryDepositRecordPageRes;
    }

    /**
     * 查询寄存酒操作
     *
     * @param queryWineOperateRequest 查询寄存酒-请求参数
     * @return 分页结果
     */
    public WinePageVO<DepositRecordVo> queryDepositRecordPage(QueryWineOperateRequest queryWineOperateRequest) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryDepositRecordPageUrl = CloudUrlInfo.Deposit.queryDepositRecordPageUrl;
        JSONObject queryDepositRecordPageReq = JSONObject.from(queryWineOperateRequest);

        queryDepositRecordPageReq.put("groupId", orgInfo.getGroupId());
        queryDepositRecordPageReq.put("orgId", orgInfo.getOrgId());
        // needSum is always sent as true, together with the organization fields.
        queryDepositRecordPageReq.put("needSum", true);
        // beginDate and endDate are sent under the names operateDateBegin and operateDateEnd.
        queryDepositRecordPageReq.put("operateDateBegin", queryWineOperateRequest.getBeginDate());
        queryDepositRecordPageReq.put("operateDateEnd", queryWineOperateRequest.getEndDate());

        log.info("-- 存取酒 - 查询存取酒操作: params={}", queryDepositRecordPageReq);
        JSONObject queryDepositRecordPageRes = HttpClientUtil.doPostWithHeader(queryDepositRecordPageUrl,
            queryDepositRecordPageReq);
        log.info("-- 存取酒 - 查询存取酒操作: result={}", queryDepositRecordPageRes);
        if (null == queryDepositRecordPageRes || queryDepositRecordPageRes.isEmpty()) {
            // An empty reply raises a fixed error code and a failed reply raises the cloud's code
            // and message.
            throw new BusinessException("0101010034");
        }
        if (!queryDepositRecordPageRes.getBoolean("success")) {
            throw new BusinessException(queryDepositRecordPageRes.getString("code"),
                queryDepositRecordPageRes.getString("message"));
        }

        // The reply is turned back into text and parsed with a TypeReference, so the page's list
        // elements are bound to DepositRecordVo. The other services keep their rows as JSON
        // objects.
        WinePageVO<DepositRecordVo> depositPageVO = JSON.parseObject(queryDepositRecordPageRes.toJSONString(),
            new TypeReference<WinePageVO<DepositRecordVo>>() {
            });

        return depositPageVO;
    }

    /**
     * 设置存酒时的留言备注
     *
     * @param queryDepositRecordPageRes 查询存取酒单明细-分页结果
     */
    private void setDepositRemark(WinePageVO<DepositRecordVo> queryDepositRecordPageRes) {
        List<DepositRecordVo> depositRecordVoList = queryDepositRecordPageRes.getList();
        if (CollectionUtils.isEmpty(depositRecordVoList)) {
            return;
        }
        // 1.取所有寄存订单流水的ID
        List<Long> depositIds = depositRecordVoList.stream().map(DepositRecordVo::getDepositId)
            .collect(Collectors.toList());
        // 2.根据寄存订单流水ID列表查询所有的寄存单明细信息
        QueryWineDetailPageRequest queryWineDetailPageRequest = new QueryWineDetailPageRequest();
        // Only depositIds is set, so the detail query sends no status filter. The detail service's
        // query method is not used, so no surplusDays are added.
        queryWineDetailPageRequest.setDepositIds(depositIds);
        WinePageVO<JSONObject> queryDepositDetailPageRes = queryWineDetailPageService.queryDepositDetailPage(
            queryWineDetailPageRequest);

        List<JSONObject> depositList = queryDepositDetailPageRes.getList();

        if (CollectionUtils.isEmpty(depositList)) {
            return;
        }

        // 3.将存酒操作的List<DepositRecordVo>转为Map<depositId, DepositRecordVo>
        Map<Long, DepositRecordVo> depositRecordVoMap = depositRecordVoList.stream()
            .filter(item -> Objects.equals(item.getOperateType(), WineOperateTypeEnum.IN.getCode()))
            .collect(Collectors.toMap(

                DepositRecordVo::getDepositId, Function.identity(),

                ( v1, v2 ) -> v1));

        // A detail row's remark is copied onto the deposit-in record with the same depositId. Rows
        // with no such record are skipped, and a null remark is still copied as null.
        for (JSONObject cur : depositList) {
            String remark = cur.getString("remark");
            DepositRecordVo depositRecordVo = depositRecordVoMap.get(cur.getLong("depositId"));
            if (Objects.nonNull(depositRecordVo)) {
                depositRecordVo.setRemark(remark);
            }
        }
    }

}
