/*
 * Encodes the enterprise-WeChat exclusivity rule: OFF (-1) disables it, CRM_FRIEND (1) and
 * CRM_GROUP (2) require one of the two, OR (0) accepts either, and AND (3) requires both.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 企微专享类型
 */
public enum CrmExclusiveEnum {
    OFF(-1, "企微专享关闭"),
    OR(0, "企微好友或者群"),
    CRM_FRIEND(1, "企微好友"),
    CRM_GROUP(2, "企微群"),
    AND(3, "企微好友并且是企微群"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CrmExclusiveEnum(Integer code, String desc) {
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
     * A code of -1 is a valid match that returns OFF's label; only null or unmatched codes give an
     * empty string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CrmExclusiveEnum cee : values()) {
            if (cee.getCode().equals(code)) {
                return cee.getDesc();
            }
        }
        return "";
    }
}
