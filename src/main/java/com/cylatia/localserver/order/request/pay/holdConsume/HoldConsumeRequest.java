/*
 * Request for a hold-consume payment: it carries the amount, the pay subject code, the company and
 * the employee data the payment is checked against. Callers fill it through the setters and then
 * call checkParams, which runs the inherited checks and then these fields' checks in a fixed
 * order. Each failure throws a BusinessException with its own code. resultType picks how much
 * employee data is required.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.pay.OnlinePayRequest;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 限定消费支付请求参数
 */
public class HoldConsumeRequest extends OnlinePayRequest {

    /**
     * 支付金额,单位:元
     */
    private BigDecimal payAmount;

    /**
     * 支付账户代码
     */
    private String paySubjectCode;


    /************************************* 限定消费支付参数************************************/

    /**
     * 集团id
     */
    private Long companyId;

    /**
     * 出差员工id (resultType=0时必传)
     */
    private Long employeeId;

    /**
     * 出差员工手机号 (resultType=0时必传)
     */
    private String employeePhone;

    /**
     * 验证码 isPhoneVerified="1"是必传
     */
    private String captcha;

    /**
     * 手机号是否验证？
     * 0 否
     * 1 是
     */
    private Integer isPhoneVerified;

    /**
     * 返回的customerResult类型
     *
     * 0： 手机号挂靠员工模式
     * 1： 员工工号模式
     * <p>
     */
    private Integer resultType;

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

    public void setIsPhoneVerified(Integer isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public void setPaySubjectCode(String paySubjectCode) {
        this.paySubjectCode = paySubjectCode;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public String getPaySubjectCode() {
        return paySubjectCode;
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

    public Integer getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public Integer getResultType() {
        return resultType;
    }

    @Override
    public void checkParams(){
        // Runs the parent checks first, so a request that fails them never reaches the
        // hold-consume rules below.
        super.checkParams();

        // Zero is rejected as well as negatives: 0.00 compares equal to ZERO and fails, while 0.01
        // passes.
        if (this.payAmount==null || this.payAmount.compareTo(BigDecimal.ZERO) <= 0)
            throw new BusinessException("0101010900");

        if (StringUtils.isBlank(this.paySubjectCode))
            throw new BusinessException("0101010901");

        if(companyId == null)
            throw new BusinessException("0101010937");

        // This null check must stay before the resultType == 0 test, because comparing a null
        // Integer with 0 unboxes it and would throw NullPointerException instead of the business
        // error.
        if(resultType == null)
            throw new BusinessException("0101010938");

        // Only mode 0 needs employee id, phone and the verification flag; mode 1 or any other
        // value skips these checks entirely.
        if(resultType == 0){// 公司查询传员工手机号
            if (employeeId == null)
                throw new BusinessException("0101010939");
            if (StringUtils.isBlank(employeePhone))
                throw new BusinessException("0101010940");
            // The flag must be present in mode 0 even when no captcha is sent, since the captcha
            // check below reads it.
            if(isPhoneVerified == null)
                throw new BusinessException("0101010941");
            // 1要检查验证码
            if(YesNoEnum.YES.getCode().equals(isPhoneVerified) && StringUtils.isBlank(captcha))
                throw new BusinessException("0101010942");
        }
    }
}
