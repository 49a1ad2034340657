/*
 * One line of a payment-method summary for a printed report: received and discount totals, payment
 * and coupon counts, and a bold flag. Defaults are an empty name, zero amounts and counts, and not
 * bold.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 支付明细汇总
 */
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class PayDetailStatistics implements Serializable {

    /**
     * Leaves the zero defaults in place; the all-args constructor replaces every field with the
     * passed values, nulls included.
     */
    public PayDetailStatistics() {
    }

    // 支付方式名称
    private String payTypeName = "";
    // 实收
    private BigDecimal totalPayActualAmount = BigDecimal.ZERO;

    // 优惠金额
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    // 支付次数
    private Integer payBillCount = BigDecimal.ZERO.intValue();

    // 券数量
    private Integer couponsCount = 0;
    // 是否加粗
    private Boolean isBold = Boolean.FALSE;

}
