package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 券有效期类型：固定日期（生效日期 - 失效日期）或相对日期（天数）
 */
@AllArgsConstructor
public enum EffectTypeEnum {
    FIXED(1, "固定日期"),
    RELATIVE(2, "相对日期");

    @Getter
    private final Integer code;
    private final String desc;

    public static String getDescByCode(Integer code) {
        for (EffectTypeEnum effectTypeEnum : values()) {
            if (effectTypeEnum.getCode().equals(code)) {
                return effectTypeEnum.desc;
            }
        }
        return "";
    }
}
