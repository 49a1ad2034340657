/*
 * Abstract base for online payment results, holding the order number, pay order number, business
 * number, pay amount, a status, and a code and message pair. It starts with status CREATED and
 * success false. Subclasses such as MemberTransVo add their own detail, and no method here changes
 * one field when another is set.
 */
package com.cylatia.localserver.order.vo.pay;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;

import java.math.BigDecimal;

public abstract class OnlinePayVo {

    /**
     * 单号
     */
    private String orderNo;

    /**
     * 支付单号
     */
    private String payOrderNo;

    /**
     * 业务单号
     */
    private String payBusinessNo;

    /**
     * 支付金额
     */
    private BigDecimal payAmount;

    /**
     * 在线支付状态
     */
    private PayStatus onlinePayStatus = PayStatus.CREATED;

    /**
     * Both code and message start as null and are set separately, independent of success.
     */
    private String code;

    private String message;

    /**
     * 是否支付成功
     */
    private Boolean success = false;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Setting the status leaves success untouched, so a caller moving to a paid state must also
     * set success.
     */
    public void setOnlinePayStatus(PayStatus onlinePayStatus) {
        this.onlinePayStatus = onlinePayStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayBusinessNo(String payBusinessNo) {
        this.payBusinessNo = payBusinessNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    /**
     * The flag is a boxed Boolean, so null can be stored. Unboxing getSuccess() into a boolean
     * would then throw a NullPointerException.
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayBusinessNo() {
        return payBusinessNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public PayStatus getOnlinePayStatus() {
        return onlinePayStatus;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

}
