/*
 * Enumerates the wine operation kinds, each pairing an Integer code with a Chinese description,
 * and maps a code back to its description.
 */
package com.cylatia.localserver.enums;

public enum WineOperateTypeEnum {
    IN(1,"存酒"),
    OUT(2,"取酒"),
    EXPIRE(3,"过期"),

    ;

    private final Integer code;
    private final String desc;

    WineOperateTypeEnum(Integer code, String desc) {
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
     * Scans values() in declaration order and compares codes with equals, so code 2 yields OUT's
     * description, while null or an unknown code falls through to the empty string.
     */
    public static String getDescByCode(Integer code) {
        for (WineOperateTypeEnum orderPayStatus : WineOperateTypeEnum.values()) {
            if (orderPayStatus.getCode().equals(code)) {
                return orderPayStatus.getDesc();
            }
        }
        return "";
    }
}
