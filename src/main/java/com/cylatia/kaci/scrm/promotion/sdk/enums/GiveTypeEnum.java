/*
 * Tells whether a promotion gives something and what it gives: 0 for no gift, and 1 to 3 for
 * goods, coupons and points. getDesc maps a code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 赠送类型
 */
public enum GiveTypeEnum {
    UNGIVE(0, "非赠送"),
    GOODS(1, "商品"),
    COUPON(2, "优惠劵"),
    POINT(3,"积分")
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    GiveTypeEnum(Integer code, String desc) {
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
     * Code 0 resolves to UNGIVE's label; null and codes above 3 give an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (GiveTypeEnum gte : values()) {
            if (gte.getCode().equals(code)) {
                return gte.getDesc();
            }
        }
        return "";
    }
}
