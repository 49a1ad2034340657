/*
 * Defines the contract for string-coded enums, with a reflective lookup by code and default
 * matching helpers built on getCode.
 */
package com.cylatia.localserver.biz.common.enums;

import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Enum提供接口
 */
public interface IEnum {

    /**
     * 获取业务编码
     *
     * @return 业务编码
     */
    String getCode();

    /**
     * 获取业务信息
     *
     * @return 业务信息
     */
    String getMessage();

    /**
     * Streams every constant of enumClazz through StreamConverter and returns the first whose code
     * equals the argument, or null if none does. Constants must implement this IEnum, or the cast
     * throws ClassCastException.
     */
    static Enum getEnumByCode(Class enumClazz, String code) {
        return (Enum) StreamConverter.streamOfEnumSet(EnumSet.allOf(enumClazz))
                .filter(e -> ((IEnum) e).getCode().equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Blank or null input never matches, so notMatch returns true for it.
     */
    default boolean match(String input) {
        return StringUtils.isNotBlank(input) && input.equals(getCode());
    }

    default boolean notMatch(String input) {
        return !match(input);
    }
}
