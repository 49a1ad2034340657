package com.cylatia.localserver.common.enums;

/**
 * 订单出入标识：入 1，出 -1
 */
public enum OrderPassEnum {

    /**
     * 入
     */
    IN(1),

    /**
     * 出
     */
    OUT(-1);

    private final Integer code;

    OrderPassEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
