/*
 * One row of a printed order-type summary: order count, receivable, discount and received totals,
 * and a share kept as ready-made text. Defaults are an empty name, zeros and "0%", so an unfilled
 * row still prints.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 订单类型统计
 */
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class OrderTypeStatistics implements Serializable {

    /**
     * Keeps every field at its default, ready for setters.
     */
    public OrderTypeStatistics() {
    }

    /**
     * Names the row; all counts, amounts and the share stay at their zero defaults.
     */
    public OrderTypeStatistics(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    // 订单类型名称
    private String orderTypeName = "";

    // 订单量
    private Integer totalOrderCount = BigDecimal.ZERO.intValue();
    // 应收合计
    private BigDecimal totalActualAmount = BigDecimal.ZERO;
    // 折扣优惠合计
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    // 实收合计
    private BigDecimal totalAmount = BigDecimal.ZERO;

    // 占比
    private String totalAmountPercent = "0%";

}
