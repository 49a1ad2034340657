/*
 * Carries one order type's bill count with its actual, discount and total amounts, with Lombok
 * supplying accessors and both constructors.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 账单大类统计
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderTypeStatisticsDTO
{
    private Integer orderType;
    private Integer totalOrderCount;
    private BigDecimal totalActualAmount;
    private BigDecimal totalDiscountAmount;
    private BigDecimal totalAmount;
}
