/*
 * Formats BigDecimal quantities as text, with an optional three-decimal truncation mode.
 */
package com.cylatia.localserver.kds.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class QtyUtil {
    public static boolean isInteger(BigDecimal value) {
        if (Objects.isNull(value)) return false;
        // A zero remainder after dividing by one marks a whole number: 2.000 is whole, 2.5 is not.
        BigDecimal remainder = value.remainder(BigDecimal.ONE);
        return remainder.compareTo(BigDecimal.ZERO) == 0;
    }

    public static String toStr(BigDecimal value, Integer roundingMode) {
        if (Objects.isNull(value)) return "";
        value = value.stripTrailingZeros();
        // 模式为1时截断保留三位小数
        if (Objects.equals(1, roundingMode)) {
            // Mode 1 truncates and pads back to three places, so 1.23456 gives "1.234" and 2 gives
            // "2.000".
            return scale3(value).toPlainString();
        }
        // Whole values print without decimals, so 3.00 gives "3"; other values keep their stripped
        // form, so 1.50 gives "1.5".
        if (isInteger(value)) return String.valueOf(value.intValue());
        return value.toPlainString();
    }

    public static BigDecimal scale3(BigDecimal num) {
        if (Objects.isNull(num)) num = BigDecimal.ZERO;
        // RoundingMode.DOWN truncates toward zero, so -1.2349 becomes -1.234, and a null input
        // yields 0.000.
        return num.setScale(3, RoundingMode.DOWN);
    }
}
