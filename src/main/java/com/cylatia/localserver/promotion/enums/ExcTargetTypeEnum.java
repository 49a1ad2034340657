/*
 * Maps each target type to a fixed integer code and a Chinese label, and resolves a label from a
 * code.
 */
package com.cylatia.localserver.promotion.enums;

import java.util.Objects;

public enum ExcTargetTypeEnum {

    PROMOTION(1, "活动"),
    GIFT(2, "礼品"),
    TYPE(3, "类型");

    private Integer code;

    private String desc;

    private ExcTargetTypeEnum(Integer code, String desc) {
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
     * Scans values() comparing codes with equals, so boxed Integers match by value; a null or
     * unmatched code yields an empty string rather than an exception.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }
        for (ExcTargetTypeEnum ete : ExcTargetTypeEnum.values()) {
            if (ete.getCode().equals(code)) {
                return ete.getDesc();
            }
        }
        return "";
    }
}
