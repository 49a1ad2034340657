/*
 * Holds the filters and paging for a wine deposit record query; checkParams fills in missing begin
 * and end dates and rejects any query starting more than one year back.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * 查询酒记录入参
 *
 */
@Data
public class QueryWineOperateRequest extends BaseRequest {

    /**
     * 会员ID
     */
    private Long customerId;

    /**
     * 会员手机号
     */
    private String customerPhone;

    /**
     * 查询开始日期
     */
    private Long beginDate;

    /**
     * 查询结束日期
     */
    private Long endDate;
    /**
     * 寄酒状态
     */
    private List<Integer> depositStatusList;

    /**
     * 寄存记录ID
     */
    private List<Long> depositIds;

    /**
     * 寄酒单号
     */
    private List<String> depositNo;

    /**
     * 模糊搜索字段：
     * 1.酒acode、aname
     * 2.会员电话、姓名
     */
    private String searchStr;
    /**
     * 开始页
     */
    private Integer pageNo = 1;

    /**
     * 页面大小
     */
    private Integer pageSize = 10;

    @Override
    protected void checkParams() {
        // A null begin or end date becomes the value of TimeUtil.currentDate() parsed as a Long,
        // so the default range is a single current date.
        if (Objects.isNull(beginDate)) {
            beginDate = Long.valueOf(TimeUtil.currentDate());
        }
        if (Objects.isNull(endDate)) {
            endDate = Long.valueOf(TimeUtil.currentDate());
        }
        // One year before today as a yyyyMMdd integer; beginDate is compared to it numerically, so
        // it must share that digit layout, and a beginDate equal to it still passes.
        Integer lastOneYearDate = Integer.parseInt(LocalDate.now().minusYears(1L).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        if (lastOneYearDate > beginDate) {
            throw new BusinessException("0101012211");
        }
    }
}
