/*
 * Names four takeout channels whose codes 1, 2, 4 and 5 match the same-named constants in
 * PlatformTypeEnum. It provides only getters.
 */
package com.cylatia.localserver.biz.common.enums.order;

public enum TakeoutChannelTypeEnum {
    MT(1, "美团"),
    ELM(2, "淘宝闪购·餐饮"),
    DY(4, "抖音"),
    APPLET(5, "商家小程序");

    private final Integer code;

    private final String desc;

    TakeoutChannelTypeEnum(Integer code, String desc) {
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
