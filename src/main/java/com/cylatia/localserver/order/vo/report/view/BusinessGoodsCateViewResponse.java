/*
 * Carries goods category report rows in a single Lombok-generated list holder, each row naming a
 * first-level and a second-level category.
 */
package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@Data
@ToString
@EqualsAndHashCode
public class BusinessGoodsCateViewResponse {

    /**
     * 商品分类明细
     */
    private List<BusinessGoodsCateViewResponse.BusinessGoodsCateViewDetail> businessGoodsCateViewDetailList;

    /**
     * Quantity and amounts are BigDecimal, so fractional quantities are kept; the actual amount
     * share is a preformatted string with no default, so it stays null until set.
     */
    @Data
    @ToString
    @EqualsAndHashCode
    public static class BusinessGoodsCateViewDetail {

        /**
         * 一级分类名称
         */
        private String firstCategoryName;

        /**
         * 二级分类名称
         */
        private String secondCategoryName;

        /**
         * 商品数量
         */
        private BigDecimal goodsQry;

        /**
         * 订单金额
         */
        private BigDecimal orderAmount;

        /**
         * 实收金额
         */
        private BigDecimal actualAmount;

        /**
         * 折扣金额
         */
        private BigDecimal discountAmount;

        /**
         * 实收金额占比
         */
        private String actualAmountPercentage;

    }
}
