package com.cylatia.localserver.enums;

/**
 * 预订餐次类型 0:班次 1:餐段 2:时间段
 */
public enum BookClassesTypeEnum {
    BUSINESS_CLASS(0, "班次"),
    MEAL_PERIOD(1, "餐段");

    private final Integer code;
    private final String desc;

    BookClassesTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
