/*
 * Maps the gender codes 0, 1 and 2 to constants and Chinese labels, and offers two linear lookups
 * by code.
 */
package com.cylatia.localserver.biz.common.enums;

public enum SexEnum {
    WOMAN(0, "女"),
    MAN(1, "男"),
    UNKNOW(2, "未知"),
    ;
    private final Integer code;
    private final String desc;

    SexEnum(Integer code, String desc) {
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
     * Returns null for an unknown or null code, since Integer.equals(null) is false.
     */
    public static SexEnum getByCode(Integer code) {
        for (SexEnum se : SexEnum.values()) {
            if (se.getCode().equals(code)) {
                return se;
            }
        }
        return null;
    }

    /**
     * Scans like getByCode, but yields an empty string instead of null when nothing matches, so
     * callers can print the result directly.
     */
    public static String getDescByCode(Integer code) {
        for (SexEnum se : SexEnum.values()) {
            if (se.getCode().equals(code)) {
                return se.getDesc();
            }
        }
        return "";
    }

}
