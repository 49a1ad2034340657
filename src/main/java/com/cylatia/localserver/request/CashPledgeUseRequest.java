/*
 * Carries the input for applying a cash pledge to a bill: the pledge id, the bill number, and the
 * payment id and amount of the order payment, with hand-written accessors.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class CashPledgeUseRequest extends BaseRequest {

    /**
     * 押金id
     */
    private Long cashPledgeId;

    /**
     * 使用的账单号
     */
    private String billNo;

    /**
     * 订单支付Id
     */
    private Long payId;

    /**
     * 订单支付金额
     */
    private BigDecimal payAmount;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCashPledgeId(Long cashPledgeId) {
        this.cashPledgeId = cashPledgeId;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayId(Long payId) {
        this.payId = payId;
    }

    public Long getCashPledgeId() {
        return cashPledgeId;
    }

    public String getBillNo() {
        return billNo;
    }

    public Long getPayId() {
        return payId;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    @Override
    protected void checkParams() {
        if (cashPledgeId == null) {
            throw new BusinessException("0101012103");
        }
        // Only the pledge id and a non-blank bill number are enforced; payId and payAmount may be
        // null, and payAmount gets no range check here, so a zero or negative value passes.
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }

    }
}
