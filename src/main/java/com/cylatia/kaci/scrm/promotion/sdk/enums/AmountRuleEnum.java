/*
 * Maps the integer codes 1 and 2 stored for an amount rule to their constants and labels, and the
 * static getDesc turns a raw code back into its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 折扣规则计算,达到金额优惠
 */
public enum AmountRuleEnum {
    ORDER_AMOUNT(1, "订单金额"),
    REAL_AMOUNT(2,"订单实收")
    ;

    /** code **/
    private Integer code;

    /** 名称 **/
    private String desc;

    AmountRuleEnum(Integer code, String desc) {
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
     * Returns an empty string for null or any unknown code; for example 2 gives REAL_AMOUNT's
     * label, while 3 falls through to the final empty-string return.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for(AmountRuleEnum are : values()) {
            if (are.getCode().equals(code)) {
                return are.getDesc();
            }
        }
        return "";
    }
}
