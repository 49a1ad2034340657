/*
 * Data holder for a settlement-card debit: card identity, customer, amount and validation inputs,
 * with no checks of its own. A transaction number is generated by UUIDUtils.getPayBusinessNo when
 * each instance is created. A caller can keep it or replace it through setTransPayNo.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.common.util.UUIDUtils;

import java.math.BigDecimal;

/**
 * 结算卡扣款请求
 */
public class HoldSettleCardRequest {

    /**
     * 卡id--卡信息相关id
     */
    private Long cardId;
    /**
     * 顾客Id(无法获得可不传)
     */
    private Long customerId;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 交易金额
     */
    private BigDecimal transAmount;
    /**
     * 交易编号 默认生成支付业务号
     */
    private String transPayNo= UUIDUtils.getPayBusinessNo();

    /**
     * 验证方式 2：无验证 3：密码 4：动态验证码
     *
     */
    private Integer validateType;

    /**
     * Captcha kept apart from cardPwd and dynamicCode; nothing in this class ties any of the three
     * to validateType.
     */
    private String captcha;

    /**
     * 卡密码
     */
    private String cardPwd;

    /**
     * 动态验证码
     */
    private String dynamicCode;

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    /**
     * Replaces the number generated at construction; passing null leaves the request without a
     * transaction number.
     */
    public void setTransPayNo(String transPayNo) {
        this.transPayNo = transPayNo;
    }

    public void setValidateType(Integer validateType) {
        this.validateType = validateType;
    }

    public Long getCardId() {
        return cardId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public BigDecimal getTransAmount() {
        return transAmount;
    }

    /**
     * Returns the number generated at construction unless setTransPayNo has replaced it.
     */
    public String getTransPayNo() {
        return transPayNo;
    }

    /**
     * Returned as set, with no default, so it is null until a caller sets it.
     */
    public Integer getValidateType() {
        return validateType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }
}
