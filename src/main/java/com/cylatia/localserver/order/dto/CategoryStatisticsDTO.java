/*
 * Carries one category's quantity and amount totals; the all-args constructor takes the values in
 * field order, starting with the name.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CategoryStatisticsDTO {
    private String categoryName;
    private BigDecimal goodsQty;
    private BigDecimal totalActualAmount;
    private BigDecimal totalDiscountAmount;
}
