package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 券生效类型：领取后 N 小时或 N 天后生效
 */
@AllArgsConstructor
public enum UsableTypeEnum {
    BY_HOUR(1, "按小时"),
    BY_DAY(2, "按天");

    @Getter
    private final Integer code;
    private final String desc;

    public static String getDescByCode(Integer code) {
        for (UsableTypeEnum usableTypeEnum : values()) {
            if (usableTypeEnum.getCode().equals(code)) {
                return usableTypeEnum.desc;
            }
        }
        return "";
    }
}
