/*
 * Names what an execution is aimed at, using codes 1 to 4, with a static getDesc that resolves a
 * stored code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 执行目标
 */
public enum ExcTargetTypeEnum {
    PROMOTION(1, "活动"),
    GIFT(2, "礼品"),
    TYPE(3, "类型"),
    GROUP_BUY(4, "团购"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    ExcTargetTypeEnum(Integer code, String desc) {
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
     * For example, 4 returns GROUP_BUY's label, while 0, 5 or null return an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (ExcTargetTypeEnum ette : values()) {
            if (ette.getCode().equals(code)) {
                return ette.getDesc();
            }
        }
        return "";
    }
}
