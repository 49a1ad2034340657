package com.cylatia.localserver.biz.common.enums.pay;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 支付状态 1-支付成功 2-支付中 3-支付失败
 */
public enum PayStatusEnum implements IIntegerEnum {

    SUCCESS(1, "支付成功"),

    PAYMENT(2, "支付中"),

    FAILED(3, "支付失败");

    private final Integer code;

    private final String message;

    PayStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
