/*
 * Groups deposit statistics into four lists: unused, used, voided and refunded. Each list holds
 * rows of payment method, count and amount. Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class CashPledgeStatisticsResponse {


    /**
     * 未使用的定金
     */
    private List<CashPledgeStatisticsInfo> unuseDataList;

    /**
     * 已用定金
     */
    private List<CashPledgeStatisticsInfo> usedDataList;

    /**
     * 定金作废
     */
    private List<CashPledgeStatisticsInfo> nullifyDataList;


    /**
     * 定金退款
     */
    private List<CashPledgeStatisticsInfo> refundDataList;


    /**
     * count and cashAmount have no defaults, so both stay null until set.
     */
    @Data
    public static class CashPledgeStatisticsInfo {
        /**
         * 支付方式
         */
        private String paySubjectName;

        /**
         * 笔数
         */
        private Integer count;

        /**
         * 金额
         */
        private BigDecimal cashAmount;

    }
}
