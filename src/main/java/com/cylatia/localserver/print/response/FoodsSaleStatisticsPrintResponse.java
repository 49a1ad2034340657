/*
 * Holds per-item sales rows for a printed statistics report. Each row has a name, an alias and
 * BigDecimal figures; Lombok generates the accessors.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class FoodsSaleStatisticsPrintResponse {

    private List<FoodsSaleStatisticsInfo> foodsSaleStatisticsInfoList;

    @Data
    public static class FoodsSaleStatisticsInfo {
        private String foodsName;
        /**
         * The figures start at zero, so a row whose setters are never called prints 0 rather than
         * null.
         */
        private BigDecimal saleCount = BigDecimal.ZERO;
        private BigDecimal saleAmount = BigDecimal.ZERO;
        private BigDecimal totalActualAmount = BigDecimal.ZERO;
        private String goodsAlias; // 商品别名
    }
}
