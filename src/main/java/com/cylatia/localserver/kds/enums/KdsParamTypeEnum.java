/*
 * Lists parameter categories by numeric code and description; codes 30, 40 and 50 equal the config
 * values that KdsCurrentScreenTypeEnum assigns to its screens.
 */
package com.cylatia.localserver.kds.enums;

public enum KdsParamTypeEnum {

    BIZ_CONFIG(10, "业务配置"),
    TIP_CONFIG(20, "提示与警告"),
    CATERING_CONFIG(30, "配餐屏配置"),
    MAKE_CONFIG(40, "制作屏配置"),
    OUT_CONFIG(50, "出餐屏配置"),
    ;

    private final Integer code;
    private final String desc;

    KdsParamTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
