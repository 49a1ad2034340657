/*
 * Holds settlement figures for one order: identifiers, a count, deposit, receivable, received and
 * remaining amounts, and a revision. No amount is derived from another, and each getter returns
 * what its setter stored; with no equals or hashCode, instances compare by identity.
 */
package com.cylatia.localserver.biz.common.bean.order;

import java.math.BigDecimal;

public class OrderSettle {
    private String orderNo;
    private String billNo;
    private Integer count;
    private BigDecimal depositAmount;
    private BigDecimal nums;
    private BigDecimal receivable;
    private BigDecimal received;
    /**
     * This is the only field with a starting value, so remaining reads as zero before any setter
     * runs, while every other amount and count stays null until set.
     */
    private BigDecimal remaining = BigDecimal.ZERO;
    private Integer revision;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setNums(BigDecimal nums) {
        this.nums = nums;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReceivable(BigDecimal receivable) {
        this.receivable = receivable;
    }

    public void setReceived(BigDecimal received) {
        this.received = received;
    }

    /**
     * Stores the argument as given, so passing null replaces the zero default and getRemaining
     * then returns null.
     */
    public void setRemaining(BigDecimal remaining) {
        this.remaining = remaining;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public Integer getCount() {
        return count;
    }

    public BigDecimal getNums() {
        return nums;
    }

    public BigDecimal getReceivable() {
        return receivable;
    }

    public BigDecimal getReceived() {
        return received;
    }

    public BigDecimal getRemaining() {
        return remaining;
    }

    public Integer getRevision() {
        return revision;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }
}
