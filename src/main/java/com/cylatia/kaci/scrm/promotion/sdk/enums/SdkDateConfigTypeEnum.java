package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 积分高级玩法的日期配置类型
 */
public enum SdkDateConfigTypeEnum {
    WEEK(1, "每周"),
    MONTH(2, "每月"),
    INCLUDE_DAY(3, "仅包含日期"),
    EXCLUDE_DAY(4, "排除日期"),
    TIME(5, "指定时段"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    SdkDateConfigTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
