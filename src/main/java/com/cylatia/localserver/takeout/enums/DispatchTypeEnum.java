/*
 * Names the same four dispatch choices as DispatchModeEnum, codes 1 to 4, but getCode() returns a
 * primitive int, so it can be compared with == directly.
 */
package com.cylatia.localserver.takeout.enums;

/**
 * @description 配送类型 配送运力信息(1:省钱，2:最快，3:指派，4:价格从低到高依次呼叫)
 */
public enum DispatchTypeEnum {

    /**
     * 省钱
     */
    MODE_SAVE_MONEY(1, "省钱"),
    /**
     * 最快
     */
    MODE_FASTEST(2, "最快"),
    /**
     * 指派
     */
    MODE_ASSIGN(3, "指派"),

    /**
     * 价格从低到高依次呼叫
     */
    MODE_PRICE_LOW_TO_HIGH(4, "价格从低到高依次呼叫");

    private final int code;
    private final String desc;

    DispatchTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
