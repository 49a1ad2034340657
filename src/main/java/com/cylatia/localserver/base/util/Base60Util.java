package com.cylatia.localserver.base.util;

/**
 * 60进制解码（收银机授权码中的 groupId、orgId）。
 * 数字依次为 0-9、a-y、A-Y；大写 Z 用作分隔符，不是数字。
 */
public class Base60Util {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyABCDEFGHIJKLMNOPQRSTUVWXY";

    /**
     * 解码，含非法字符时抛出 IllegalArgumentException
     */
    public static Long decode(String str) {
        if (str == null || str.isEmpty()) {
            throw new IllegalArgumentException("empty base60 string");
        }
        long value = 0;
        for (char c : str.toCharArray()) {
            int digit = DIGITS.indexOf(c);
            if (digit < 0) {
                throw new IllegalArgumentException("invalid base60 char: " + c);
            }
            value = Math.addExact(Math.multiplyExact(value, DIGITS.length()), digit);
        }
        return value;
    }
}
