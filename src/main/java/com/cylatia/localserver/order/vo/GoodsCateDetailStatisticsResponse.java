/*
 * Wraps a list of per-goods statistics rows, each with a name, sold quantity, sale amount, actual
 * amount, alias and bold flag. Both classes can be built empty through public no-arg constructors
 * and filled with Lombok setters, or built at once through static of factories that hand every
 * argument to private constructors.
 */
package com.cylatia.localserver.order.vo;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 商品明细统计实体类
 */
@ToString
@Data
public class GoodsCateDetailStatisticsResponse {

    private List<GoodsCateDetailStatisticsInfo> goodsCateDetailStatisticsInfoList;

    /**
     * Leaves the row list null; supply rows through of or the setter.
     */
    public GoodsCateDetailStatisticsResponse() {
    }

    private GoodsCateDetailStatisticsResponse(List<GoodsCateDetailStatisticsInfo> goodsCateDetailStatisticsInfoList) {
        this.goodsCateDetailStatisticsInfoList = goodsCateDetailStatisticsInfoList;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show in this response.
     */
    public static GoodsCateDetailStatisticsResponse of(List<GoodsCateDetailStatisticsInfo> goodsCateDetailStatisticsInfoList) {
        return new GoodsCateDetailStatisticsResponse(goodsCateDetailStatisticsInfoList);
    }

    @Data
    @ToString
    public static class GoodsCateDetailStatisticsInfo {
        @Setter
        private String foodsName;

        /**
         * Numeric fields start at BigDecimal.ZERO and isBold at false only under the no-arg
         * constructor; of writes whatever it is given, null included, over these defaults.
         */
        @Setter
        private BigDecimal saleCount = BigDecimal.ZERO;

        @Setter
        private BigDecimal saleAmount = BigDecimal.ZERO;

        @Setter
        private BigDecimal totalActualAmount = BigDecimal.ZERO;

        @Setter
        private String goodsAlias;

        @Setter
        private Boolean isBold = false;

        public GoodsCateDetailStatisticsInfo() {
        }

        /**
         * Assigns each argument unchanged, with no null or range checks.
         */
        private GoodsCateDetailStatisticsInfo(String foodsName, BigDecimal saleCount, BigDecimal saleAmount, BigDecimal totalActualAmount, String goodsAlias, Boolean isBold) {
            this.foodsName = foodsName;
            this.saleCount = saleCount;
            this.saleAmount = saleAmount;
            this.totalActualAmount = totalActualAmount;
            this.goodsAlias = goodsAlias;
            this.isBold = isBold;
        }

        /**
         * Arguments are in order name, count, sale amount, actual amount, alias, bold, for example
         * of("tea", 2, 20, 18, "T", false) gives one row selling 2 for 20 with 18 actually
         * received.
         */
        public static GoodsCateDetailStatisticsInfo of(String foodsName, BigDecimal saleCount, BigDecimal saleAmount, BigDecimal totalActualAmount, String goodsAlias, Boolean isBold) {
            return new GoodsCateDetailStatisticsInfo(foodsName, saleCount, saleAmount, totalActualAmount, goodsAlias, isBold);
        }
    }
}
