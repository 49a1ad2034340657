package com.cylatia.localserver.order.enums;

/**
 * 外卖订单打印状态 0-未打印 1-已打印制作单 2-已打印结算单
 */
public enum PrintCountEnum {
    NONE(0, "未打印"),
    MAKE_TICKET(1, "已打印制作单"),
    SETTLEMENT_TICKET(2, "已打印结算单");

    private final Integer code;
    private final String message;

    PrintCountEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
