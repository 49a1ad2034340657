/*
 * Holds one set of summed goods-income amounts for a report view as plain properties; nothing here
 * computes them.
 */
package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors, equals, hashCode and toString; no field has an initial value, so
 * any amount left unset stays null rather than zero.
 */
@Data
public class BusinessGoodsIncomeSummeryViewResponse {

    /**
     * 营业金额
     */
    private BigDecimal businessAmount;

    /**
     * 实收
     */
    private BigDecimal actualAmount;

    /**
     * 折扣
     */
    private BigDecimal discountAmount;

    /**
     * 退货金额
     */
    private BigDecimal refundGoodsAmount;

    /**
     * 赠送菜品金额
     */
    private BigDecimal giftGoodsAmount;
}
