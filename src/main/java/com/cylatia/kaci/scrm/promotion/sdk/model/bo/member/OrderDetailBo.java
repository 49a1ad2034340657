/*
 * Holds one order line: its category levels, goods and SKU identifiers, name, goods type and
 * actual received amount.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单详情bo
 **/
@Data
public class OrderDetailBo {
    private Long firstCategoryId;
    private Long secondCategoryId;
    private Long categoryId;
    private Long goodsId;
    private String goodsCode;
    private String goodsName;
    private Long skuId;
    /**
     * BigDecimal equals also compares scale, so compare amounts with compareTo.
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 商品类型 1-普通商品 2-礼品卡
     */
    private Integer goodsType;
}
