package com.cylatia.localserver.order.enums;

/**
 * 是否支付 0-未支付 1-已支付（查询按 is_pay = 1 取已支付订单）
 */
public enum IsPayEnum {
    WZF(0, "未支付"),
    YZF(1, "已支付");

    private final Integer code;
    private final String message;

    IsPayEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
