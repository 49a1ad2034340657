package com.valbelia.websocket.common.util;

public class StringUtils {

    /**
     * null 或 "" 为空；只含空白的字符串不算空。
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
