/*
 * Carries customer, date, deposit-status, deposit-id, deposit-number, keyword and paging filters
 * for a take-wine record query. checkParams validates only the date window and leaves every other
 * field, including paging, as received.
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
 * @Title 查询取酒记录信息请求体
 */
@Data
public class QueryWineInfoRequest extends BaseRequest {
    /**
     * 查询取酒记录归属的客户id
     */
    private Long customerId;
    /**
     * 查询取酒记录归属的客户手机号
     */
    private String customerPhone;
    /**
     * 开始日期
     */
    private Long beginDate;
    /**
     * 结束日期
     */
    private Long endDate;

    /**
     * 寄存单状态列表查询
     */
    private List<Integer> depositStatusList;

    /**
     * 查询条件 寄存单id列表
     */
    private List<Long> depositIds;
    /**
     * 查询条件 寄存单号列表
     */
    private List<String> depositNo;

    /**
     * 查询字
     */
    private String searchStr;

    /**
     * 当前页码
     */
    private Integer pageNo;
    /**
     * 当前页总条数
     */
    private Integer pageSize;

    @Override
    protected void checkParams() {
        // Missing bounds default to TimeUtil.currentDate(), converted with Long.valueOf, so a
        // request without dates has equal start and end.
        if(Objects.isNull(beginDate)){
            beginDate = Long.valueOf(TimeUtil.currentDate());
        }
        if(Objects.isNull(endDate)){
            endDate = Long.valueOf(TimeUtil.currentDate());
        }
        // The cutoff is one year before today, formatted as yyyyMMdd and parsed to an int. Any
        // beginDate numerically below it throws. A start exactly one year back passes, and endDate
        // is never compared.
        if (Integer.parseInt(LocalDate.now().minusYears(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"))) > beginDate) {
            throw new BusinessException("0101012211");
        }
    }
}
