/*
 * Names the two kinds of member change, card balance (1) and points (2). It offers a lookup by
 * primitive int code and a list of all constants.
 */
package com.cylatia.localserver.biz.common.enums.member;

import java.util.ArrayList;
import java.util.List;

public enum MemberChangeTypeEnum {
    CARD_BALANCE(1, "卡值变动"),
    CARD_POINT(2, "积分变动");

    private final int code;
    private final String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MemberChangeTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static MemberChangeTypeEnum getChangeTypeByCode(int code) {
        // Compares primitives with ==, and any code other than 1 or 2 returns null.
        for (MemberChangeTypeEnum mcte : values()) {
            if (mcte.getCode() == code) {
                return mcte;
            }
        }
        return null;
    }

    public static List<MemberChangeTypeEnum> getChangeTypeList() {
        // Builds a new mutable list in declaration order, so callers can change it without
        // touching the enum.
        List<MemberChangeTypeEnum> list = new ArrayList<>();
        MemberChangeTypeEnum[] mctes = values();
        for (MemberChangeTypeEnum mcte : mctes) {
            list.add(mcte);
        }
        return list;
    }
}
