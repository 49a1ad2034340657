/*
 * Carries one sales category's totals for a shift report: item quantity, actual amount paid and
 * discount.
 */
package com.cylatia.localserver.print.request.shiftPrint;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors, and fields start as empty or zero rather than null.
 */
@Data
public class GoodsCategoryStatisticsRequest {

    /**
     * 销售分类
     */
    private String categoryName = "";

    /**
     * 销售分类总商品数量
     */
    private BigDecimal goodsQty = BigDecimal.ZERO;

    /**
     * 总支付实收
     */
    private BigDecimal totalActualAmount = BigDecimal.ZERO;

    /**
     * 总优惠金额
     */
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;
}
