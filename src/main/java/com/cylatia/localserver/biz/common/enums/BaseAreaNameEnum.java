/*
 * Names the base areas (four takeout platforms and a fast-food area), each holding a display name
 * and an uppercase code.
 */
package com.cylatia.localserver.biz.common.enums;

/**
 * 基础区域名称枚举
 */
public enum BaseAreaNameEnum {
    MT("美团外卖", "MT"),
    ELM("淘宝闪购", "ELM"),
    JD("京东外卖","JD"),
    KEETA("Keeta外卖", "KEETA"),
    KC("快餐区域", "KC");



    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    private final String name;
    private final String code;

    /**
     * Arguments come name first and code second, the reverse of most enums in this package.
     */
    BaseAreaNameEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
