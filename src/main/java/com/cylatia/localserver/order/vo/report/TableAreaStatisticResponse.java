/*
 * Lombok-generated holder for per-area statistics; each entry starts with zero counts and amount
 * and a fixed percentage text until a caller fills it.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class TableAreaStatisticResponse {

    private List<TableAreaStatisticInfo> dataList;

    @Data
    public static class TableAreaStatisticInfo {
        private String area;
        private Integer dinnersNumber = 0;
        private Integer orderCount = 0;
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        /**
         * Kept as preformatted text, not a number, and defaults to the full share until a caller
         * sets it.
         */
        private String orderAmountPercentage = "100%";
        /**
         * Unlike the amount above, these two totals get no default and stay null unless assigned.
         */
        private BigDecimal totalAmount;
        private BigDecimal totalDiscountAmount;
    }
}
