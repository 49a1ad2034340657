/*
 * Defines which customers a promotion targets, using codes 0 to 5. isMember tells whether a scope
 * code is one of the four member-based scopes, and getDesc maps a code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import cn.hutool.core.util.ObjUtil;

import java.util.Objects;

/**
 * <p>
 * 会员范围
 */
public enum CustomerScopeEnum {
    ALL(0, "全部"),
    MEMBER_SCHEME(1, "会员方案"),
    UN_MEMBER(2, "非会员"),
    MEMBER_LEVEL(3, "会员等级"),
    COLONY(4,"会员群体"),
    LABEL(5,"会员标签")
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CustomerScopeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Uses Hutool's null-safe ObjUtil.equal. Returns true for 1, 3, 4 and 5, and false for ALL
     * (0), UN_MEMBER (2), null and any other code.
     */
    public static boolean isMember(Integer code) {
        if (ObjUtil.isNull(code))
            return false;

        return ObjUtil.equal(MEMBER_LEVEL.getCode(), code) || ObjUtil.equal(MEMBER_SCHEME.getCode(), code)
                || ObjUtil.equal(COLONY.getCode(), code)|| ObjUtil.equal(LABEL.getCode(), code);
    }
    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null and unknown codes return an empty string; a match returns the label of the first
     * constant with that code.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CustomerScopeEnum cse : values()) {
            if (cse.getCode().equals(code)) {
                return cse.getDesc();
            }
        }
        return "";
    }
}
