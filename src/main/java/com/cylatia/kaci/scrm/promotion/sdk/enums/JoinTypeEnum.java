/*
 * Marks whether goods take part in calculation (code 0) or in the condition (code 1), and resolves
 * a stored code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 参与类型
 */
public enum JoinTypeEnum {
    CALR(0, "参与计算"),
    CONDITION(1, "参与条件"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    JoinTypeEnum(Integer code, String desc) {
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
     * Code 0 matches CALR. Null returns early, and any code other than 0 or 1 reaches the
     * empty-string fallback.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (JoinTypeEnum jte : values()) {
            if (jte.getCode().equals(code)) {
                return jte.getDesc();
            }
        }
        return "";
    }
}
