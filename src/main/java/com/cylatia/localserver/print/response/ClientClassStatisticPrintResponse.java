/*
 * Holds one list of per client-class rows with an order count, average, actual and total amounts,
 * and a percentage kept as text.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ClientClassStatisticPrintResponse {
    private List<ClientClassStatisticInfo> dataList;

    @Data
    public static class ClientClassStatisticInfo {
        private String clientClassName;
        /**
         * orderCount and totalAmount have no default, so they stay null until set; unboxing them
         * or doing arithmetic on them before then throws.
         */
        private Integer orderCount;
        private BigDecimal avgOrderAmount = BigDecimal.ZERO;
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        private BigDecimal totalAmount;
        private String orderAmountPercentage = "100%";
    }
}
