/*
 * Returns the result of a pay call: the amount still unpaid, a flag for finishing checkout after
 * payment, a status code and a message. A new instance reports the PAID code, flag 0 and an empty
 * message until a setter changes them.
 */
package com.cylatia.localserver.order.vo.pay;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;

import java.math.BigDecimal;

public class PayResponse {

    private BigDecimal unpaidAmount;

    /**
     * 是否支付后完结单
     */
    private Integer afterPayAutoFinishCheckout = 0;

    /**
     * 支付状态，默认已支付
     * {@link PayStatus}
     */
    private String payStatus = PayStatus.PAID.getCode();

    /**
     * Starts as an empty string, so getMessage returns non-null unless setMessage(null) is called.
     */
    private String message = "";

    public void setAfterPayAutoFinishCheckout(Integer afterPayAutoFinishCheckout) {
        this.afterPayAutoFinishCheckout = afterPayAutoFinishCheckout;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored as a plain String, so any value is accepted, not only codes from PayStatus.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setUnpaidAmount(BigDecimal unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public BigDecimal getUnpaidAmount() {
        return unpaidAmount;
    }

    public Integer getAfterPayAutoFinishCheckout() {
        return afterPayAutoFinishCheckout;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getMessage() {
        return message;
    }
}
