/*
 * One line of a discount-type summary for a printed report: received and total discount amounts,
 * discount and coupon counts, and a bold flag. Defaults are an empty name, zero amounts and
 * counts, and not bold.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 优惠明细汇总
 */
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class PromotionDetailStatistics implements Serializable {

    /**
     * Creates a zeroed row to fill by setters; the all-args constructor overrides every default
     * with its arguments.
     */
    public PromotionDetailStatistics() {
    }

    // 优惠方式名称
    private String promotionTypeName = "";
    // 实收
    private BigDecimal totalPayActualAmount = BigDecimal.ZERO;

    // 总优惠金额
    private BigDecimal totalPromotionAmount = BigDecimal.ZERO;

    // 优惠次数
    private Integer promotionBillCount = BigDecimal.ZERO.intValue();

    // 券数量
    private Integer couponsCount = 0;
    // 是否加粗
    private Boolean isBold = Boolean.FALSE;
}
