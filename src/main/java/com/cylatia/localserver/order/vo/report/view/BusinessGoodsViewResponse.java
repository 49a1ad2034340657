/*
 * Wraps a list of per-goods rows for a report view, each row pairing a goods item's name, unit and
 * two category levels with its quantity and amounts. The classes only hold data, and Lombok
 * supplies accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class BusinessGoodsViewResponse {

    /**
     * Each element is one goods row; the list stays null until a caller sets it.
     */
    private List<BusinessGoodsViewDetail> businessGoodsCateViewDetailList;

    /**
     * Static nested, so rows can be built without an outer instance; none of its amounts has a
     * default, so unset ones stay null.
     */
    @Data
    public static class BusinessGoodsViewDetail{

        /**
         * 商品名称
         */
        private String goodsName;


        /**
         * 规格
         */
        private String saleUnit;


        /**
         * 一级分类名称
         */
        private String firstCategoryName;

        /**
         * 二级分类名称
         */
        private String secondCategoryName;

        /**
         * 数量
         */
        private BigDecimal goodsQry;

        /**
         * 营业金额
         */
        private BigDecimal orderAmount;


        /**
         * 实收
         */
        private BigDecimal actualAmount;

        /**
         * 折扣
         */
        private BigDecimal discountAmount;
    }


}
