/*
 * Holds one list of per-classes rows with an order count, average and actual amounts, and a
 * percentage kept as text.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ClassesStatisticPrintResponse {
    private List<ClassesStatisticInfo> dataList;

    @Data
    public static class ClassesStatisticInfo {
        private String classes;
        private Integer orderCount = 0;
        private BigDecimal avgOrderAmount = BigDecimal.ZERO;
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        /**
         * Starts as the text 100% rather than 0%, until a setter replaces it.
         */
        private String orderAmountPercentage = "100%";
    }
}
