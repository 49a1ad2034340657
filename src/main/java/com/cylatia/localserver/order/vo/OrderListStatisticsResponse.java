/*
 * Carries the three summed money figures for an order list; each starts at BigDecimal.ZERO, so an
 * empty result reports zero rather than null.
 */
package com.cylatia.localserver.order.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderListStatisticsResponse {

    private BigDecimal orderTotalAmount = BigDecimal.ZERO;

    private BigDecimal orderDiscountAmount = BigDecimal.ZERO;

    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

}
