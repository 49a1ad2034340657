/*
 * Lombok supplies accessors and constructors for one pay-type row of a bill's actual-receipt
 * statistics.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 账单的支付统计——实收
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderPayStatisticsV2DTO
{
    private String payTypeName;
    private BigDecimal totalPayActualAmount;
    private BigDecimal totalDiscountAmount;
    private Integer payBillCount;
    private Integer couponsCount;
    /**
     * False only through the no-args constructor; the all-args constructor overwrites it with its
     * argument, null included.
     */
    private Boolean isBold = Boolean.FALSE;
}
