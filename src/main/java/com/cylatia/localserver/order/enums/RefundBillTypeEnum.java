package com.cylatia.localserver.order.enums;

/**
 * 退货类型  1-退款单 2-退货退款  3-退押金
 */
public enum RefundBillTypeEnum {
    RETURN_REFUND_BILL(2, "退货退款");

    private final Integer code;
    private final String message;

    RefundBillTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
