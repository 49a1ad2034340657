/*
 * Maps identity document types to codes 1 to 5 with Chinese labels.
 */
package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IdCardTypeEnum {
    ID_CARD(1, "身份证"),
    GROUP_CARD(2, "军官证"),
    PASSPORT(3, "护照"),
    POLICE_CARD(4, "警察证"),
    OTHER(5, "其它");
    private final Integer code;
    private final String desc;

    /**
     * Scans values() in order; an unknown or null code gives an empty string, not null.
     */
    public static String getDescByCode(Integer code) {
        for (IdCardTypeEnum idCardTypeEnum : values()) {
            if (idCardTypeEnum.getCode().equals(code)) {
                return idCardTypeEnum.desc;
            }
        }
        return "";
    }
}
