/*
 * Carries one order row's values, with hand-written setters and getters that only assign and
 * return fields and never validate or convert. Unlike BusinessDataPO, it has no Lombok and no
 * Serializable, so it keeps Object's equals, hashCode and toString.
 */
package com.cylatia.localserver.dao.po;

import java.math.BigDecimal;

public class BusinessOrderPO {

    private String orderNo;

    /**
     * These are wrapper types rather than primitives, so a field left unset stays null and its
     * getter returns null instead of 0.
     */
    private Long workDate,orderCreateTime,tableId;

    /**
     * These integer codes are stored exactly as given, so their meaning depends on the code that
     * sets them.
     */
    private Integer dinnersNumber,orderStatus;

    private Integer businessType;

    /**
     * Money values use BigDecimal, which keeps decimal amounts exact. Nothing here checks that
     * they agree with each other.
     */
    private BigDecimal orderTotalAmount,orderDiscountAmount,actualReceiptAmount;


    /** 业态 */
    private String classes;
    /**
     * The setters are listed alphabetically and the getters follow in a different order, so the
     * member order here carries no meaning.
     */
    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }
    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }
    public void setClasses(String classes) {
        this.classes = classes;
    }
    public void setDinnersNumber(Integer dinnersNumber) {
        this.dinnersNumber = dinnersNumber;
    }
    public void setOrderCreateTime(Long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
    public void setOrderDiscountAmount(BigDecimal orderDiscountAmount) {
        this.orderDiscountAmount = orderDiscountAmount;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }
    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public Long getWorkDate() {
        return workDate;
    }
    public Long getOrderCreateTime() {
        return orderCreateTime;
    }
    public Integer getBusinessType() {
        return businessType;
    }
    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }
    public BigDecimal getOrderDiscountAmount() {
        return orderDiscountAmount;
    }
    public BigDecimal getActualReceiptAmount() {
        return actualReceiptAmount;
    }
    public String getClasses() {
        return classes;
    }
    public Long getTableId() {
        return tableId;
    }
    public Integer getDinnersNumber() {
        return dinnersNumber;
    }
    public Integer getOrderStatus() {
        return orderStatus;
    }
}
