package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 三方团购券类型
 */
public enum TrdVoucherTypeEnum {
    TG(1, "团购券"),
    DJ(2, "代金券"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    TrdVoucherTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
