/*
 * Describes how a member limit is windowed: UNLIMIT (0), BYHOUR (1) or BYDAY (2). getDesc turns
 * the stored code into its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 会员限制类型
 */
public enum CustomerLimitTypeEnum {
    UNLIMIT(0, "不限制"),
    BYHOUR(1, "按小时"),
    BYDAY(2, "按天"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CustomerLimitTypeEnum(Integer code, String desc) {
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
     * Code 0 matches UNLIMIT rather than falling through, so only null and codes outside 0 to 2
     * yield an empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CustomerLimitTypeEnum clte : values()) {
            if (clte.getCode().equals(code)) {
                return clte.getDesc();
            }
        }
        return "";
    }
}
