/*
 * Defines how a goods scope is chosen, using codes 0 to 5: all goods, included or excluded goods,
 * included or excluded categories, or discounted goods. getDesc resolves each code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 商品适用范围类型
 */
public enum GoodsApplyTypeEnum {
    ALL(0, "全部商品"),
    INCLUDE_GOODS(1, "指定商品"),
    EXCLUDE_GOODS(2, "排除商品"),
    INCLUDE_CATEGORY(3,"指定分类"),
    EXCLUDE_CATEGORY(4,"排除分类"),
    DISCOUNT_GOODS(5,"打折商品")
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    GoodsApplyTypeEnum(Integer code, String desc) {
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
     * Returns the label for the first equal code; for example 3 gives INCLUDE_CATEGORY's label.
     * Null or codes above 5 give an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (GoodsApplyTypeEnum gate : values()) {
            if (gate.getCode().equals(code)) {
                return gate.getDesc();
            }
        }
        return "";
    }
}
