/*
 * Lists the four cap rules, codes 1 to 4, that can limit a recharge promotion's bonus. The static
 * getDesc resolves each code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 充值活动酬宾上限
 */
public enum BalanceLimittRuleEnum {
    ORDER_AMOUNT(1, "订单金额"),
    UN_LIMIT(2, "不限制"),
    FIX_BALANCE(3, "固定余额"),
    ORDER_REAL_AMOUNT(4, "订单实时金额"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    BalanceLimittRuleEnum(Integer code, String desc) {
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
     * Compares the codes with Integer.equals rather than ==, so code 3 matches FIX_BALANCE by
     * value. Null and unmatched codes give an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (BalanceLimittRuleEnum blre : values()) {
            if (blre.getCode().equals(code)) {
                return blre.getDesc();
            }
        }
        return "";
    }
}
