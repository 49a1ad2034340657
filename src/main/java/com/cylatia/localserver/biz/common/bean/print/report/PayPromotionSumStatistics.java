/*
 * Summary totals for payment discounts on a report: a label, a bill count, a coupon count,
 * received amount and discount total. Unlike its sibling rows it is not Serializable.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 支付优惠汇总
 */
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class PayPromotionSumStatistics {

    /**
     * Sets the discount total to zero here because that field has no initializer; through the
     * all-args constructor it takes whatever is passed.
     */
    public PayPromotionSumStatistics() {
        this.totalDiscountAmount = BigDecimal.ZERO;
    }

    // 汇总名称
    private String sumName = "";

    // 交易次数、支付次数、支付订单量
    private Integer billCount = 0;
    // 券数量
    private Integer couponsCount = 0;

    // 实收
    private BigDecimal totalActualAmount = BigDecimal.ZERO;
    // 优惠合计
    private BigDecimal totalDiscountAmount;


}
