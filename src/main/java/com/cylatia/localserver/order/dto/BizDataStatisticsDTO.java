/*
 * Holds order amount totals, the order count and the average order amount, with Lombok generating
 * getters, setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BizDataStatisticsDTO {
    private BigDecimal totalFlowingAmount;
    private BigDecimal totalDiscountAmount;
    private BigDecimal totalActualAmount;
    /**
     * Boxed Integer, so it stays null until set.
     */
    private Integer orderCount;
    private BigDecimal orderAvgAmount;
}
