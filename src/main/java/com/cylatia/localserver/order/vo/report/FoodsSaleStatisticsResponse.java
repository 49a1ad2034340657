/*
 * Wraps the per-food rows of the food sales statistics report. The response and each row can be
 * built through a static of factory that sets every field from its arguments, or through a public
 * no-arg constructor followed by Lombok setters. Only the row's no-arg constructor zero-fills the
 * three amounts; of passes nulls through unchanged.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 菜品销售统计
 */
@Data
public class FoodsSaleStatisticsResponse {

    private List<FoodsSaleStatisticsInfo> foodsSaleStatisticsInfoList;

    private FoodsSaleStatisticsResponse(List<FoodsSaleStatisticsInfo> foodsSaleStatisticsInfoList) {
        this.foodsSaleStatisticsInfoList = foodsSaleStatisticsInfoList;
    }

    /**
     * The only way to reach the private constructor; the given list reference is stored as is.
     */
    public static FoodsSaleStatisticsResponse of(List<FoodsSaleStatisticsInfo> foodsSaleStatisticsInfoList) {
        return new FoodsSaleStatisticsResponse(foodsSaleStatisticsInfoList);
    }


    /**
     * Leaves the list null until a setter assigns it.
     */
    public FoodsSaleStatisticsResponse() {

    }

    @Data
    public static class FoodsSaleStatisticsInfo {
        /**
         * 商品名称
         */
        private String foodsName;

        /**
         * 商品数量
         */
        private BigDecimal saleCount;

        /**
         * 商品销售金额
         */
        private BigDecimal saleAmount;

        /**
         * 商品应收入
         */
        private BigDecimal totalActualAmount;

        /**
         * 商品别名
         */
        private String goodsAlias;

        private FoodsSaleStatisticsInfo(String foodsName, BigDecimal saleCount, BigDecimal saleAmount, BigDecimal totalActualAmount, String goodsAlias) {
            this.foodsName = foodsName;
            this.saleCount = saleCount;
            this.saleAmount = saleAmount;
            this.totalActualAmount = totalActualAmount;
            this.goodsAlias = goodsAlias;
        }

        public static FoodsSaleStatisticsInfo of(String foodsName, BigDecimal saleCount, BigDecimal saleAmount, BigDecimal totalActualAmount, String goodsAlias) {
            return new FoodsSaleStatisticsInfo(foodsName, saleCount, saleAmount, totalActualAmount, goodsAlias);
        }

        /**
         * Starting the amounts at zero lets a caller add into a fresh row, for example 0 + 3 = 3
         * for saleCount, instead of failing on null. The name and alias stay null.
         */
        public FoodsSaleStatisticsInfo() {
            this.saleCount = BigDecimal.ZERO;
            this.saleAmount = BigDecimal.ZERO;
            this.totalActualAmount = BigDecimal.ZERO;
        }
    }
}
