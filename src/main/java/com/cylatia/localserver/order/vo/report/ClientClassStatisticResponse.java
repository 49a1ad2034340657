/*
 * Response body for statistics grouped by client terminal type, one row per terminal with order
 * count, received and average amounts, turnover, received share and discount.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 终端类别统计
 */
@Data
public class ClientClassStatisticResponse {
    private List<ClientClassStatisticInfo> dataList;

    /**
     * Unlike the shift rows, the order count here has no default and stays null until set, as do
     * turnover and discount; the received share starts at "100%".
     */
    @Data
    public static class ClientClassStatisticInfo {
        // 终端名称
        private String clientClassName;
        // 订单数量
        private Integer orderCount;
        // 实收均单价
        private BigDecimal avgOrderAmount = BigDecimal.ZERO;
        // 实收金额
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        // 交易额
        private BigDecimal totalAmount;
        // 实收占比
        private String orderAmountPercentage = "100%";
        // 优惠金额
        private BigDecimal totalDiscountAmount;
    }
}
