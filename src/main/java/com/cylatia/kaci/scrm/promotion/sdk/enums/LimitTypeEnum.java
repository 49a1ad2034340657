package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 限额方案的限制维度：整单、同一用户、同一桌
 */
public enum LimitTypeEnum {
    ORDER(1, "整单"),
    CUSTOMER(2, "同一用户"),
    TABLE(3, "同一桌"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    LimitTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
