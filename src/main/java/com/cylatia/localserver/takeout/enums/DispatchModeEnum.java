/*
 * Names the four dispatch modes with boxed Integer codes 1 to 4. DispatchTypeEnum uses the same
 * codes and labels but stores a primitive int.
 */
package com.cylatia.localserver.takeout.enums;

/**
 * @description 配送方式 配送模式 1=>省钱 2=>最快 3 =>指派 4=>价格从低到高依次呼叫
 */
public enum DispatchModeEnum {
    /**
     * 省钱
     */
    MODE_MONEY(1, "省钱"),
    /**
     * 最快
     */
    MODE_FAST(2, "最快"),
    /**
     * 指派
     */
    MODE_ASSIGN(3, "指派"),

    /**
     * 价格从低到高依次呼叫
     */
    MODE_PRICE(4, "价格从低到高依次呼叫"),
    ;

    private final Integer code;
    private final String desc;

    DispatchModeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
