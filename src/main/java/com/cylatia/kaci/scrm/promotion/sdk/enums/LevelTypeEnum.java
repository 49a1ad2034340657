package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 积分等级规则类型
 */
public enum LevelTypeEnum {
    NORNAL_GET(1, "正常获取积分"),
    NORNAL_GET_DEFAULT(2, "正常获取积分（默认等级）"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    LevelTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
