/*
 * Distinguishes a brand scope that covers everything (code 0) from one limited to chosen brands
 * (code 1), and resolves either code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

public enum BrandScopeEnum {
    ALL(0, "全部"),
    BRAND(1, "指定品牌"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    BrandScopeEnum(Integer code, String desc) {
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
     * Code 0 is a real constant here, so only null or codes other than 0 and 1 fall through to the
     * empty-string result.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (BrandScopeEnum bse : values()) {
            if (bse.getCode().equals(code)) {
                return bse.getDesc();
            }
        }
        return "";
    }
}
