/*
 * Holds per-item sales rows for a printed category report. Both the list holder and each row are
 * built through static of factories that wrap private all-arguments constructors. The public
 * no-arguments constructors keep the field defaults.
 */
package com.cylatia.localserver.print.response;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class GoodsCateDetailStatisticsPrintResponse {

    private List<GoodsCateDetailStatisticsInfo> goodsCateDetailStatisticsInfoList;

    public static GoodsCateDetailStatisticsPrintResponse of(List<GoodsCateDetailStatisticsInfo> goodsCateDetailStatisticsInfoList) {
        return new GoodsCateDetailStatisticsPrintResponse(goodsCateDetailStatisticsInfoList);
    }

    @Data
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor
    public static class GoodsCateDetailStatisticsInfo {
        private String foodsName;
        private BigDecimal saleCount = BigDecimal.ZERO;
        private BigDecimal saleAmount = BigDecimal.ZERO;
        private BigDecimal totalActualAmount = BigDecimal.ZERO;
        private String goodsAlias; // 商品别名
        /**
         * Defaults to FALSE, so a row made with the no-arguments constructor prints in normal
         * weight.
         */
        private Boolean isBold = Boolean.FALSE; // 是否粗体打印

        /**
         * Every argument replaces its field's default, so passing null leaves that field null
         * instead of zero or FALSE.
         */
        public static GoodsCateDetailStatisticsInfo of(String foodsName, BigDecimal saleCount, BigDecimal saleAmount,
                                                       BigDecimal totalActualAmount, String goodsAlias, Boolean isBold) {
            return new GoodsCateDetailStatisticsInfo(foodsName, saleCount, saleAmount, totalActualAmount, goodsAlias, isBold);
        }
    }
}
