/*
 * Carries per-waiter ordering statistics for printing as a list of rows, each holding a waiter
 * name, an order count and two BigDecimal totals.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
@NoArgsConstructor
public class OrderingWaiterStatisticPrintResponse {
    private List<OrderingWaiterStatisticInfo> dataList;

    @Data
    @NoArgsConstructor
    public static class OrderingWaiterStatisticInfo {
        /**
         * Unlike the other row fields, this has no default and stays null until set.
         */
        private String waiterName;
        private Integer orderCount = 0;
        private BigDecimal orderNum = BigDecimal.ZERO;
        private BigDecimal orderAmount = BigDecimal.ZERO;
    }
}
