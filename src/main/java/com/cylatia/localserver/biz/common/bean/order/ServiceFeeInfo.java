/*
 * Holds one table's service-fee details for an order as a plain mutable bean, with a setter and
 * getter per field and no other logic. Every field is a boxed type, so each value stays null until
 * set, and no setter checks its argument. Nothing here derives serviceAmount from serviceFee and
 * person, or picks between serviceAmount and modifyServiceAmount; callers set and read each value
 * on its own.
 */
package com.cylatia.localserver.biz.common.bean.order;

import java.math.BigDecimal;

public class ServiceFeeInfo {

    //桌台id
    private Long tableId;

    //桌台名称
    private String tableName;

    //台账id
    private String orderNo;

    //桌台编码
    private String tableCode;

    //服务费类型
    private Integer serviceFeeType;

    //服务费
    private BigDecimal serviceFee;

    //使用总人数
    private Integer person;

    //服务费总价
    private BigDecimal serviceAmount;

    //是否修改服务费
    private Integer isModifyService;

    //修改后的服务费
    private BigDecimal modifyServiceAmount;

    /**
     * The flag is an Integer rather than a boolean, so it can also be null, and callers must
     * handle that when reading it back.
     */
    public void setIsModifyService(Integer isModifyService) {
        this.isModifyService = isModifyService;
    }

    public void setModifyServiceAmount(BigDecimal modifyServiceAmount) {
        this.modifyServiceAmount = modifyServiceAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPerson(Integer person) {
        this.person = person;
    }

    /**
     * Stored as given and never recomputed here, so a caller that changes serviceFee or person
     * must also set this value itself.
     */
    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }
    public void setServiceFeeType(Integer serviceFeeType) {
        this.serviceFeeType = serviceFeeType;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Long getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableCode() {
        return tableCode;
    }

    public Integer getServiceFeeType() {
        return serviceFeeType;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public Integer getPerson() {
        return person;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public Integer getIsModifyService() {
        return isModifyService;
    }

    public BigDecimal getModifyServiceAmount() {
        return modifyServiceAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
