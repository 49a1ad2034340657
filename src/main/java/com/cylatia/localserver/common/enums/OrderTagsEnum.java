package com.cylatia.localserver.common.enums;

/**
 * 订单标记：1-订单 2-退货单
 */
public enum OrderTagsEnum {

    /**
     * 订单
     */
    ORDER(1),

    /**
     * 退货单
     */
    REFUND(2);

    private final Integer code;

    OrderTagsEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
