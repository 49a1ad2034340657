/*
 * Defines two calculation-rule constants, each pairing an integer code (1 or 2) with a Chinese
 * display label, and turns a raw code back into its label through the static lookup.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

public enum VipCalrRuleEnum {

    /**
     * 计算规则
     */
    BASE(1, "基本档"),
    PROMOTION(2, "活动");
    private Integer code;
    private String desc;

    VipCalrRuleEnum(Integer code, String desc) {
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
     * Scans every constant and compares with equals, so boxed values match by number; a null code
     * or one with no constant, such as 3, yields an empty string rather than null.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }
        for (VipCalrRuleEnum vcre : VipCalrRuleEnum.values()) {
            if (vcre.getCode().equals(code)) {
                return vcre.getDesc();
            }
        }
        return "";
    }
}
