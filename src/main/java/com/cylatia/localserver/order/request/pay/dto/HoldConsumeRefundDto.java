/*
 * Refund request for a hold consume transaction, naming the company and the employee transaction
 * to reverse. groupId is set by the OnlinePayDto initializer, and transOrgId and transOrgName are
 * read from the current org at construction.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

public class HoldConsumeRefundDto extends OnlinePayDto {

    private Long companyId;
    private Long employeeTransId;
    /**
     * Unlike HoldConsumeDto, no org path is carried; only the org id and name are captured.
     */
    private Long transOrgId   = BizBaseUtil.getOrgInfo().getOrgId();
    private String transOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setEmployeeTransId(Long employeeTransId) {
        this.employeeTransId = employeeTransId;
    }

    public void setTransOrgId(Long transOrgId) {
        this.transOrgId = transOrgId;
    }

    public void setTransOrgName(String transOrgName) {
        this.transOrgName = transOrgName;
    }

    public Long getTransOrgId() {
        return transOrgId;
    }

    public String getTransOrgName() {
        return transOrgName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getEmployeeTransId() {
        return employeeTransId;
    }
}
