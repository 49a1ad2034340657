package com.cylatia.localserver.order.enums;

/**
 * 部分退方式 0-全部退；1-按菜品；2-按金额
 */
public enum PartRefundTypeEnum {
    ALL(0, "全部退");

    private final Integer code;
    private final String message;

    PartRefundTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
