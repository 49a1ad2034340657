/*
 * Catalogues member transaction types under int codes grouped by tens. 2x covers stored value and
 * import, 3x covers consumption and its point effects, 4x covers activity gifts and point
 * exchange, and 50 clears points. Lookup and listing work the same way as in the other member
 * enums.
 */
package com.cylatia.localserver.biz.common.enums.member;

import java.util.ArrayList;
import java.util.List;

public enum MemberTransTypeEnum {
    RECHARGE(20,"储值"),
    RECHARGE_REFUND(21,"储值退款"),
    BALANCE_REFUND(22,"余额退款"),
    INIT_IMPORT(23,"初始导入"),
    CONSUME(30,"消费"),
    CONSUME_REFUND(31,"消费退款"),
    CONSUME_CANCEL(32,"撤销消费"),
    CONSUME_GIFT_POINT(33,"消费赠送积分"),
    CONSUME_REFUND_POINT(34,"消费退款退积分"),
    ACTIVITY_GIFT(40,"活动赠送"),
    ACTIVITY_GIFT_REFUND(41,"活动赠送退款"),
    ACTIVITY_EXCHANGE(42,"积分兑换"),
    ACTIVITY_EXCHANGE_REFUND(43,"积分兑换退款"),
    ACTIVITY_EXCHANGE_CANCEL(44,"活动赠送撤销"),
    POINT_CLEAN(50,"积分清零");


    private final int code;
    private final String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MemberTransTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }


    public static MemberTransTypeEnum getTransTypeByCode(int code) {
        for (MemberTransTypeEnum mtte : values()) {
            // Matches exactly, so a gap in the codes such as 24 or 35 returns null.
            if (mtte.getCode() == code) {
                return mtte;
            }
        }
        return null;
    }

    public static List<MemberTransTypeEnum> getTransTypeList() {
        // Copies values() into a new mutable list in declaration order, which here is also
        // ascending code order.
        List<MemberTransTypeEnum> list = new ArrayList<>();
        MemberTransTypeEnum[] mttes = values();
        for (MemberTransTypeEnum mtte : mttes) {
            list.add(mtte);
        }
        return list;
    }
}
