package com.cylatia.localserver.order.enums;

/**
 * 异常账单类型 1、反结账 2、挂单 3、重复支付
 */
public enum AbnormalTypeEnum {
    REV_CHECK_OUT(1, "反结账"),
    PENDING_ORDER(2, "挂单"),
    DUPLICATE_PAY(3, "重复支付");

    private final Integer code;
    private final String message;

    AbnormalTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
