/*
 * Maps member payment subjects to eight-digit string codes and labels. It provides a lookup by
 * code and a list of all subjects.
 */
package com.cylatia.localserver.biz.common.enums.member;

import java.util.ArrayList;
import java.util.List;

public enum MemberPaySubjectEnum {
    CASH("10010001", "人民币"),
    WECHAT("20010001", "微信"),
    ALIPAY("20010004", "支付宝"),
    WECHAT_SUPPLEMENT("70010001", "微信补录"),
    ALIPAY_SUPPLEMENT("70010002", "支付宝补录");

    private final String code;
    private final String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MemberPaySubjectEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static MemberPaySubjectEnum getPaySubjectByCode(String code) {
        for (MemberPaySubjectEnum mpse : values()) {
            // equals is called on the constant's code, so a null argument matches nothing and
            // returns null rather than throwing.
            if (mpse.getCode().equals(code)) {
                return mpse;
            }
        }
        return null;
    }

    public static List<MemberPaySubjectEnum> getPaySubjectEnums() {
        // Returns a fresh ArrayList of all five subjects in declaration order.
        List<MemberPaySubjectEnum> list = new ArrayList<>();
        MemberPaySubjectEnum[] mpses = values();
        for (MemberPaySubjectEnum mpse : mpses) {
            list.add(mpse);
        }
        return list;
    }
}
