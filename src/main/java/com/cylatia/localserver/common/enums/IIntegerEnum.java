/*
 * Integer-code counterpart of IEnum. Lookups scan every constant and return null when nothing
 * matches, which getEnumMessage turns into an empty string.
 */
package com.cylatia.localserver.common.enums;

import java.util.EnumSet;

public interface IIntegerEnum {
    Integer getCode();

    String getMessage();

    static <E extends Enum<E> & IIntegerEnum> E getEnumByCode(Class<E> clz, Integer code) {
        return EnumSet.allOf(clz).stream().filter(e -> e.getCode().equals(code)).findFirst().orElse(null);
    }

    static <E extends Enum<E> & IIntegerEnum> String getEnumMessage(Class<E> clz, Integer code) {
        Enum e = getEnumByCode(clz, code);
        return (e == null) ? "" : ((IIntegerEnum) e).getMessage();
    }

    static <E extends Enum<E> & IIntegerEnum> E getEnumByMessage(Class<E> clz, String message) {
        return EnumSet.allOf(clz).stream().filter(e -> e.getMessage().equals(message)).findFirst().orElse(null);
    }

    default boolean match(Integer targetCode) {
        // A null target returns false at once, and equals compares values, so two distinct Integer
        // objects both holding 5 still match.
        return targetCode != null && targetCode.equals(getCode());
    }
}
