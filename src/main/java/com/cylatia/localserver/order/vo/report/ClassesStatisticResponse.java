/*
 * Response body for shift handover statistics: one row per shift with order count, average and
 * total received amounts, received share, turnover and discount.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交班统计
 */
@Data
public class ClassesStatisticResponse {
    /**
     * 交班统计内容
     */
    private List<ClassesStatisticInfo> dataList;

    /**
     * The received share defaults to "100%" and the count and received amounts to zero, while
     * turnover and discount have no default and stay null until set.
     */
    @Data
    public static class ClassesStatisticInfo {
        // 班次名称
        private String classes;
        // 班次订单数量
        private Integer orderCount = 0;
        // 实收均单价
        private BigDecimal avgOrderAmount = BigDecimal.ZERO;
        // 实收金额
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        // 实收占比
        private String orderAmountPercentage = "100%";
        // 交易额
        private BigDecimal totalAmount;
        // 优惠金额
        private BigDecimal totalDiscountAmount;
    }
}
