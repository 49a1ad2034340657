/*
 * Chooses whether a count-card setting applies uniformly (code 1) or per level (code 2), with
 * getDesc turning a stored code into its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 次卡卡等级设置
 */
public enum CardLevelJoinTypeEnum {
    TOTAL(1, "统一"),
    LEVEL(2, "按级别"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CardLevelJoinTypeEnum(Integer code, String desc) {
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
     * Returns the label of the first constant whose code equals the argument, or an empty string
     * for null or any code other than 1 and 2.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CardLevelJoinTypeEnum cljte : values()) {
            if (cljte.getCode().equals(code)) {
                return cljte.getDesc();
            }
        }
        return "";
    }
}
