/*
 * Defines the three combination types, each tied to an integer code and a Chinese label, with a
 * lookup from a code back to its constant.
 */
package com.cylatia.localserver.biz.common.enums.goods;

public enum ComTypeEnum {
    FIXED(1,"固定搭配"),
    OPTIONAL(2,"可选搭配"),
    ARBITRARILY(3,"任选搭配");;


    private final Integer code;

    private final String desc;

    ComTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans values() in order and returns null both for a null code and for any code other than 1,
     * 2 or 3.
     */
    public static ComTypeEnum getByCode(Integer code) {
        if (code == null) {
            return null;
        }

        for (ComTypeEnum cte : values()) {
            if (cte.getCode().equals(code)) {
                return cte;
            }
        }
        return null;
    }
}
