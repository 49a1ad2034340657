package com.cylatia.localserver.order.enums;

/**
 * 付款方式 0-先付 1-后付 2-多次支付
 */
public enum PayMethodEnum {
    XFK(0, "先付"),
    HFK(1, "后付"),
    DCF(2, "多次支付");

    private final Integer code;
    private final String message;

    PayMethodEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
