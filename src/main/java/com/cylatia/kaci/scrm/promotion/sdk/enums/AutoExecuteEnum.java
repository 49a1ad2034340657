/*
 * Pairs the two execution modes, codes 1 and 2, with their labels. Callers store the Integer code
 * and use the static getDesc to turn it back into text.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

public enum AutoExecuteEnum {
    AUTO(1, "自动执行"),
    MANUAL(2, "手动执行"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    AutoExecuteEnum(Integer code, String desc) {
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
     * Scans values() in a linear loop. A null code short-circuits to an empty string, and a code
     * that matches no constant, such as 0, also yields an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (AutoExecuteEnum aee : values()) {
            if (aee.getCode().equals(code)) {
                return aee.getDesc();
            }
        }
        return "";
    }
}
