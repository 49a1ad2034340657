package com.cylatia.localserver.biz.common.enums.pay;

/**
 * 交易类型： 1-支付 2-退款
 */
public enum PayTypeEnum {

    /**
     * 支付
     */
    PAY(1),

    /**
     * 退款
     */
    REFUND(2);

    private final Integer code;

    PayTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
