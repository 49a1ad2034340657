/*
 * Holds the totals shown before settlement: goods quantity, amount receivable, amount actually
 * received and change returned to the customer.
 */
package com.cylatia.localserver.order.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Each total starts at BigDecimal.ZERO, so the no-argument constructor gives zeros rather than
 * nulls.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PreSettlementOrder {
    /**
     * 商品数量
     */
    private BigDecimal goodsQty = BigDecimal.ZERO;
    /**
     * 应收金额，最终需要收取用户的金额
     */
    private BigDecimal receivable = BigDecimal.ZERO;
    /**
     * 实收金额 真正支付的的金额
     */
    private BigDecimal actualReceipted = BigDecimal.ZERO;
    /**
     * 找零，现结时退回给顾客的金额
     */
    private BigDecimal giveChange = BigDecimal.ZERO;
}
