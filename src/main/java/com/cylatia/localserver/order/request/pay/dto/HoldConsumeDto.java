/*
 * Extends OnlinePayDto with the fields of a hold consume transaction: company, employee and phone,
 * order numbers, amounts and a captcha. Building an instance first runs the superclass initializer
 * that sets groupId. It then reads the current org three times to fill transOrgId, transOrgName
 * and transOrgPath. Every other field starts null until its setter is called.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.math.BigDecimal;

public class HoldConsumeDto extends OnlinePayDto {

    private Long       companyId;
    private Long       employeeId;
    private String     employeePhone;
    private String     transOrderNo;
    /**
     * orderAmount is a BigDecimal while holdAmount below is a String, so the hold amount is passed
     * through as text and is not checked as a number here.
     */
    private BigDecimal orderAmount;
    private String     holdAmount;
    private String     payOrderNo;
    private String     captcha;
    /**
     * Captured from the org context at construction. Each of the three values can be replaced
     * separately by its setter, so nothing keeps them consistent with one another.
     */
    private Long       transOrgId   = BizBaseUtil.getOrgInfo().getOrgId();
    private String     transOrgName = BizBaseUtil.getOrgInfo().getOrgName();
    private String     transOrgPath = BizBaseUtil.getOrgInfo().getPath();

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setTransOrderNo(String transOrderNo) {
        this.transOrderNo = transOrderNo;
    }

    public void setTransOrgId(Long transOrgId) {
        this.transOrgId = transOrgId;
    }

    public void setTransOrgName(String transOrgName) {
        this.transOrgName = transOrgName;
    }

    public void setTransOrgPath(String transOrgPath) {
        this.transOrgPath = transOrgPath;
    }

    public Long getTransOrgId() {
        return transOrgId;
    }

    public String getTransOrgName() {
        return transOrgName;
    }

    public String getTransOrgPath() {
        return transOrgPath;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public String getHoldAmount() {
        return holdAmount;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }

    public String getCaptcha() {
        return captcha;
    }
}
