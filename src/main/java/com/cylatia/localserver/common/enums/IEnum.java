/*
 * Contract for enums carrying a string code and message, with static helpers that scan all
 * constants and return the first exact match, or null if none matches.
 */
package com.cylatia.localserver.common.enums;

import java.util.EnumSet;

public interface IEnum {
    String getCode();

    String getMessage();

    static <E extends Enum<E> & IEnum> E getEnumByCode(Class<E> clz, String code) {
        return EnumSet.allOf(clz).stream().filter(e -> e.getCode().equals(code)).findFirst().orElse(null);
    }

    static <E extends Enum<E> & IEnum> E getEnumByMessage(Class<E> clz, String message) {
        return EnumSet.allOf(clz).stream().filter(e -> e.getMessage().equals(message)).findFirst().orElse(null);
    }
}
