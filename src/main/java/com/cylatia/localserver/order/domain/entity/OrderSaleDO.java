/*
 * Holds an order's sale summary (table, area, member card, number of diners) together with running
 * totals of actual payment, change and over-receipt. OrderMasterDO updates those totals through
 * pay when a payment is applied and through cancelPay when one is reversed. The amount fields must
 * be non-null before either call.
 */
package com.cylatia.localserver.order.domain.entity;

import com.cylatia.localserver.dao.po.OrderPay;

import java.math.BigDecimal;

public class OrderSaleDO {
    private Long id;

    /** 台面品牌 */
    private String tableBrand;

    /** 台面id */
    private Long tableId;

    /** 区域id */
    private Long areaId;

    /** 会员卡id */
    private Long cardId;

    /** 会员卡号 */
    private String cardNo;

    /** 会员id */
    private String customerId;
    /** 就餐人数 */
    private Integer dinnersNumber;

    /** 实付总金额 */
    private BigDecimal actualPayAmount;
    /** 超收金额 */
    private BigDecimal overAmount;
    /** 找零金额 */
    private BigDecimal changeAmount;
    /** 积分 */
    private BigDecimal pointAmount;

    public void setActualPayAmount(BigDecimal actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDinnersNumber(Integer dinnersNumber) {
        this.dinnersNumber = dinnersNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOverAmount(BigDecimal overAmount) {
        this.overAmount = overAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setTableBrand(String tableBrand) {
        this.tableBrand = tableBrand;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public Long getId() {
        return id;
    }

    public BigDecimal getActualPayAmount() {
        return actualPayAmount;
    }

    public BigDecimal getOverAmount() {
        return overAmount;
    }

    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public Long getTableId() {
        return tableId;
    }

    public String getTableBrand() {
        return tableBrand;
    }

    public Long getAreaId() {
        return areaId;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Integer getDinnersNumber() {
        return dinnersNumber;
    }

    public void pay(OrderPay pay, BigDecimal changeAmount) {
        // 更新实收金额
        actualPayAmount = actualPayAmount.add(pay.getActualReceiptAmount());
        // 找零、超收
        this.changeAmount = changeAmount;
        // Change is replaced by each pay rather than added up, and a negative value is stored as
        // zero. Over-receipt, in contrast, accumulates across pays.
        if (this.changeAmount.compareTo(BigDecimal.ZERO) < 0) {
            this.changeAmount = BigDecimal.ZERO;
        }
        overAmount = overAmount.add(pay.getOverAmount());
    }

    /**
     * Takes away only the given received amount, but resets change and over-receipt to zero
     * outright instead of undoing one pay's part. Example: an over-receipt of 5 built from two
     * pays becomes 0 after a single cancel.
     */
    public void cancelPay(BigDecimal actualReceiptAmount) {
        actualPayAmount = actualPayAmount.subtract(actualReceiptAmount);
        changeAmount = BigDecimal.ZERO;
        overAmount = BigDecimal.ZERO;
    }
}
