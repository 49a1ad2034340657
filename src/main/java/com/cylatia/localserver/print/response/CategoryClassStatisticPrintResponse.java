/*
 * Holds one list of per-category rows with a sale count, two amounts and a percentage that is
 * already formatted as text.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class CategoryClassStatisticPrintResponse {
    private List<CategoryClassInfo> dataList;

    @Data
    public static class CategoryClassInfo {
        /**
         * These defaults make an unfilled row read as a blank name, zero figures and 0%.
         */
        private String categoryName = " ";
        private BigDecimal saleCount = BigDecimal.ZERO;
        private BigDecimal orderAmount = BigDecimal.ZERO;
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        private String orderActualAmountPercentage = "0%";
    }
}
