/*
 * Holds one payment type's amount totals plus its bill and coupon counts; the all-args constructor
 * takes the five values in field order.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderPayStatisticsDTO {
    private String payTypeName;
    private BigDecimal totalPayActualAmount;
    private Integer payBillCount;
    private Integer couponsNumber;
    private BigDecimal totalPayDisAmount;
}
