/*
 * Query object for a hold consume transaction, keyed by company, employee transaction id,
 * transaction order number or payment order number. groupId comes from OnlineQueryDto when the
 * object is built, and all four fields here start null.
 */
package com.cylatia.localserver.order.request.pay.dto;

public class HoldConsumeQueryDto extends OnlineQueryDto {

    private Long   companyId;
    private Long   employeeTransId;
    private String transOrderNo;
    private String payOrderNo;

    public void setEmployeeTransId(Long employeeTransId) {
        this.employeeTransId = employeeTransId;
    }

    public Long getEmployeeTransId() {
        return employeeTransId;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    public void setTransOrderNo(String transOrderNo) {
        this.transOrderNo = transOrderNo;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
