/*
 * Print modes for the print_way setting, each an integer code with a label.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 打印设置 打印方式（ print_way ）
 */

@Getter
public enum PrintWayEnum {

    /**
     * 未知
     */
    UNKNOWN(0, "未知"),

    /**
     * 一菜一单
     */
    ONE_TO_ONE(1, "一菜一单"),

    /**
     * 多菜一单
     */
    MULTIPLE_TO_ONE(2, "多菜一单"),

    /**
     * 一菜一份一单
     */
    ONE_TO_ONE_TO_ONE(3, "一菜一份一单"),

    /**
     * 通知单
     */
    NOTICE(4, "通知单");

    private final Integer code;

    private final String name;

    PrintWayEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns this enum's label field, not the constant's name(), for a matching code, so 2 gives
     * the MULTIPLE_TO_ONE label. Null or unknown codes give null.
     */
    public static String getName(Integer printWay) {
        for (PrintWayEnum e : PrintWayEnum.values()) {
            if (e.getCode().equals(printWay)) {
                return e.name;
            }
        }
        return null;
    }
}
