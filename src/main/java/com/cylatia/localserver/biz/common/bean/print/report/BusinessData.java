/*
 * Holds the figures of a business report as plain fields, with no logic of its own. Counts are
 * mostly Integer and money amounts BigDecimal. Every field starts at zero, so a report built with
 * no data shows zeros rather than nulls. Averages such as orderAvgAmount are stored as given and
 * are never computed from the counts here.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BusinessData implements Serializable{


    /**
     * 用餐人数
     */
    private Integer dinersCount = BigDecimal.ZERO.intValue();
    /**
     * 应结账单量
     */
    private Integer yjzBillCount = BigDecimal.ZERO.intValue();

    /**
     * Starts at zero like the other Integer counters: BigDecimal.ZERO.intValue() evaluates to 0.
     */
    private Integer ytdBillCount = BigDecimal.ZERO.intValue();

    /**
     * 有效账单量
     */
    private Integer effectiveBillCount = BigDecimal.ZERO.intValue();

    /**
     *商品流水额
     */
    private BigDecimal totalFlowingAmount = BigDecimal.ZERO;

    /**
     * 总折扣额
     */
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    /**
     * 实收总额
     */
    private BigDecimal totalActualAmount = BigDecimal.ZERO;

    /**
     * 订单数
     */
    private Integer orderCount = BigDecimal.ZERO.intValue();

    /**
     * 订单均价
     */
    private BigDecimal orderAvgAmount = BigDecimal.ZERO;

    /**
     * 人均消费
     */
    private BigDecimal dinersAvgAmount = BigDecimal.ZERO;

    /**
     * 实收人均
     */
    private BigDecimal actualReceiptPerCapitaAmount = BigDecimal.ZERO;

    /**
     * 实收订单均
     */
    private BigDecimal actualAmountOrderAvg = BigDecimal.ZERO;

    /**
     * 退款单数
     */
    private BigDecimal refundedCount = BigDecimal.ZERO;

    /**
     * 退款订单数
     */
    private Integer refundedOrderCount = BigDecimal.ZERO.intValue();

    /**
     *  退款总额
     */
    private BigDecimal refundedTotalAmount = BigDecimal.ZERO;

    /**
     * 整单退款数
     */
    private Integer refundedWholeOrderCount = BigDecimal.ZERO.intValue();

    /**
     * 反结账账单量
     */
    private Integer revCheckoutBillCount = BigDecimal.ZERO.intValue();

    /**
     * 反结账次数
     */
    private Integer revCheckoutCount = BigDecimal.ZERO.intValue();

    /**
     * 赠单量
     */
    private BigDecimal giftCount = BigDecimal.ZERO;

    /**
     * 赠单流水
     */
    private BigDecimal giftTotalAmount = BigDecimal.ZERO;

    /**
     * 挂账笔数
     */
    private Integer waitPayCount = BigDecimal.ZERO.intValue();

    /**
     * 挂账流水
     */
    private BigDecimal waitPayTotalAmount = BigDecimal.ZERO;
}
