/*
 * Report payload holding one statistics row per waiter, wrapped in a list under dataList.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@NoArgsConstructor
@Data
public class OrderingWaiterStatisticResponse {

    private List<OrderingWaiterStatisticInfo> dataList;

    @NoArgsConstructor
    @Data
    public static class OrderingWaiterStatisticInfo {

        private String waiterName;

        /**
         * The count and both totals default to zero, so a row built with the no-argument
         * constructor never exposes null numbers.
         */
        private Integer orderCount = 0;

        private BigDecimal orderNum = BigDecimal.ZERO;

        private BigDecimal orderAmount = BigDecimal.ZERO;
    }
}
