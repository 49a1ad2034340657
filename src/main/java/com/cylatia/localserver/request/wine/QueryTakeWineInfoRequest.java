/*
 * Carries the filters for a take-wine record query. checkParams fills in missing dates and rejects
 * a start date more than a year back. searchStr, pageNo and pageSize pass through unchecked.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import lombok.Data;

/**
 * @Title 查询取酒信息记录查询
 */
@Data
public class QueryTakeWineInfoRequest extends BaseRequest {
    /**
     * 开始日期
     */
    private Long beginDate;

    /**
     * 结束日期
     */
    private Long endDate;

    /**
     * 查询字
     */
    private String searchStr;

    private Integer pageNo;

    private Integer pageSize;

    @Override
    protected void checkParams() {
        // Both bounds default to TimeUtil.currentDate(), converted with Long.valueOf, so omitting
        // both makes start and end equal.
        if(Objects.isNull(beginDate)){
            beginDate = Long.valueOf(TimeUtil.currentDate());
        }
        if(Objects.isNull(endDate)){
            endDate = Long.valueOf(TimeUtil.currentDate());
        }
        // One year before today is formatted as yyyyMMdd and parsed to an int, then compared
        // numerically with beginDate; a start exactly one year back passes because the test is
        // strictly greater-than.
        if (Integer.parseInt(LocalDate.now().minusYears(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"))) > beginDate) {
            throw new BusinessException("0101012211");
        }
    }
}
