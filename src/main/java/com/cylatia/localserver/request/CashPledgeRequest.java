/*
 * Holds the input for taking a cash pledge: the pledge amount, what was paid and how, the payer's
 * name and phone, and an optional linked order number. checkParams validates these in a fixed
 * order and may also rewrite payAmount, so payAmount read after checkParams has run can differ
 * from the value that was set.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.enums.PledgeTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class CashPledgeRequest extends BaseRequest {

    private BigDecimal amount;
    private String name;
    private BigDecimal payAmount;
    private String payCode;
    private Long payId;
    private String paySubjectCode;
    private String paySubjectGroupCode;
    private String phoneNumber;
    private String remark;
    private String useBillNo;
    /**
     * Defaults to the GLOBAL pledge type, so a request that never calls setType is validated as a
     * global pledge and must carry a phone number.
     */
    private Integer type = PledgeTypeEnum.GLOBAL.getCode();

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayId(Long payId) {
        this.payId = payId;
    }

    public void setPaySubjectCode(String paySubjectCode) {
        this.paySubjectCode = paySubjectCode;
    }

    public void setPaySubjectGroupCode(String paySubjectGroupCode) {
        this.paySubjectGroupCode = paySubjectGroupCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUseBillNo(String useBillNo) {
        this.useBillNo = useBillNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public String getPaySubjectGroupCode() {
        return paySubjectGroupCode;
    }

    public String getPaySubjectCode() {
        return paySubjectCode;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getUseBillNo() {
        return useBillNo;
    }

    public Long getPayId() {
        return payId;
    }

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(paySubjectGroupCode)) {
            throw new BusinessException("0101010901");
        }
        // Zero is accepted here, unlike the refund amount in the cancel request; only a missing or
        // negative amount fails.
        if (amount == null || amount.compareTo(BigDecimal.ZERO) < 0) {
            throw new BusinessException("0101010900");
        }
        // Payment must cover the pledge amount; the amount is passed as the message argument so
        // the error can show the required figure.
        if (payAmount == null || payAmount.compareTo(amount) < 0) {
            throw new BusinessException("0101010949",
                    MessagesProperties.getMessage("0101010949", new BigDecimal[]{this.amount}));
        }
        // Overpayment is capped: with amount 100 and payAmount 120, payAmount becomes 100, so once
        // this step is reached payAmount numerically equals amount.
        if (payAmount.compareTo(this.amount) > 0) {
            payAmount = this.amount;
        }

        // The type check comes after the cap, so a request that fails here has already had
        // payAmount changed.
        if (type == null) {
            throw new BusinessException("0101012104");
        }
        // A global pledge needs a phone number and an order pledge needs the linked order number;
        // any other type code passes with neither checked.
        if (PledgeTypeEnum.GLOBAL.getCode().equals(type)) {
            if (StringUtils.isBlank(phoneNumber)) {
                throw new BusinessException("0101010608");
            }
        } else if (PledgeTypeEnum.ORDER.getCode().equals(type)) {
            if (StringUtils.isBlank(useBillNo)) {
                throw new BusinessException("0101010102");
            }
        }
    }

}
