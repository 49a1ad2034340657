/*
 * Maps the numeric table status stored in tableStatus fields (0 to 5) to named constants with
 * display names. It also offers null-returning and empty-string lookups by code.
 */
package com.cylatia.localserver.table.enums;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

public enum TableStatusEnum {

    FREE(0, "空闲"),
    PREORDER(1, "待下单"),
    RESERVE(2, "已预订"),
    PRESETTLEMENT(3, "待结账"),
    TOSETTLEMENT(4, "已预结"),
    PRECLEAR(5, "待清台");

    /**
     * Holds codes 1, 3 and 4; FREE, RESERVE and PRECLEAR are not in it.
     */
    public static final List<Integer> USEING = Lists.newArrayList(PREORDER.getCode(), PRESETTLEMENT.getCode(), TOSETTLEMENT.getCode());

    private Integer code;

    private String name;

    TableStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and compares by equals, so Integer values match by
     * value; returns null both for a null code and for an unmatched one such as 9.
     */
    public static TableStatusEnum getByCode(Integer code) {
        if (Objects.isNull(code)) {
            return null;
        }
        for (TableStatusEnum value : TableStatusEnum.values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
    /**
     * Static overload beside the instance getter: getName(3) returns "待结账", while getName(9) or
     * getName(null) returns "".
     */
    public static String getName(Integer code) {
        TableStatusEnum byCode = getByCode(code);
        if (byCode == null) {
            return "";
        }
        return byCode.getName();
    }
}
