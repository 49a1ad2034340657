package com.cylatia.localserver.order.enums;

/**
 * 支付介质 1:扫码 2 刷卡 3 扫脸
 */
public enum PayMediaEnum {
    SM(1, "扫码");

    private final Integer code;
    private final String message;

    PayMediaEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
