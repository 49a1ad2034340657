/*
 * Lists the three sale-time modes for goods: unrestricted, a specified time range or a specified
 * meal period. getByCode turns a stored integer code back into one of these constants.
 */
package com.cylatia.localserver.goods.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 商品售卖时间
 */
@AllArgsConstructor
public enum GoodsSaleTimeEnum {

    /**
     * 0不限时段 1指定时段  2指定餐段
     */
    UNLIMITED(0,"不限时段"),
    SPECIFIED_TIME(1,"指定时段"),
    SPECIFIED_MEAL_PERIOD(2,"指定餐段");

    @Getter
    private final Integer code;

    @Getter
    private final String desc;

    public static GoodsSaleTimeEnum getByCode(Integer code){
        for (GoodsSaleTimeEnum value : values()) {
            // A null code matches no constant, because the call is made on each constant's own
            // non-null code.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        // Unknown or null codes fall back to UNLIMITED instead of failing, so getByCode(5) and
        // getByCode(null) both return UNLIMITED.
        return UNLIMITED;
    }
}
