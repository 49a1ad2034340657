/*
 * Per-sale-unit rows of sold quantity, amount and average amount, for printing.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@Data
@ToString
public class SaleUnitStatisticsPrintResponse {

    private List<SaleUnitStatisticsInfo> saleUnitStatisticsInfoList;

    /**
     * Amounts start at zero and saleUnit at null; avgAmount is set directly, not derived from the
     * other fields here.
     */
    @Data
    @ToString
    public static class SaleUnitStatisticsInfo {
        private String saleUnit;
        private BigDecimal saleCount = BigDecimal.ZERO;
        private BigDecimal saleAmount = BigDecimal.ZERO;
        private BigDecimal avgAmount = BigDecimal.ZERO;
    }


}
