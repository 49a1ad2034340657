/*
 * Carries one goods item's quantity and amount totals; the quantity is a BigDecimal, so it can
 * hold fractional values.
 */
package com.cylatia.localserver.order.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GoodsStatisticsDTO {
    private String goodsName;
    private BigDecimal goodsQty;
    private BigDecimal totalActualAmount;
    private BigDecimal totalDiscountAmount;
}
