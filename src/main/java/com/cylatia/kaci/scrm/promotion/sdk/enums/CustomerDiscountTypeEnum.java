/*
 * Separates a member price (code 1) from a member discount (code 2). Callers store the code and
 * recover its label through getDesc.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 会员折扣类型
 */
public enum CustomerDiscountTypeEnum {
    VIP_PRICE(1, "会员价"),
    DISCOUNT(2, "会员折扣"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CustomerDiscountTypeEnum(Integer code, String desc) {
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
     * Scans both constants in declaration order. Null short-circuits, and any code other than 1 or
     * 2, such as 0, returns an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CustomerDiscountTypeEnum cdte : values()) {
            if (cdte.getCode().equals(code)) {
                return cdte.getDesc();
            }
        }
        return "";
    }
}
