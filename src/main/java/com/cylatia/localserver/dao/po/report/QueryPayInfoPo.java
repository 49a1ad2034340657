/*
 * Holds report query parameters: a Long time range, a String params value, a test-query switch, an
 * amount-attribution type and an order-number list.
 */
package com.cylatia.localserver.dao.po.report;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class QueryPayInfoPo {

    /**
     * The initializer covers the no-args constructor; the all-args constructor overwrites it with
     * its argument.
     */
    private Integer flag = 1;
    private Long startDateTime;
    private Long endDateTime;
    private String params;
    private Boolean hasTestQuery;

    /**
     * 是否根据实际金额归属
     */
    private Integer queryActualAmountType;
    private List<String> fullRefundOrderList;

    public Integer getFlag() {
        return flag;
    }
}
