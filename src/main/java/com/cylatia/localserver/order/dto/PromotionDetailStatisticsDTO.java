/*
 * Holds one promotion type's row of bill statistics: actual amount, promotion amount, bill and
 * coupon counts, with Lombok accessors and constructors.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 账单的支付统计——活动
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PromotionDetailStatisticsDTO
{
    private String promotionTypeName;
    private BigDecimal totalPayActualAmount;
    private BigDecimal totalPromotionAmount;
    private Integer promotionBillCount;
    private Integer couponsCount;
    /**
     * False only through the no-args constructor; the all-args constructor sets it from its
     * argument, null included.
     */
    private Boolean isBold = Boolean.FALSE;
}
