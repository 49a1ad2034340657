package com.valbelia.websocket.common.util;

import java.util.List;

public class CollectionUtils {

    /**
     * null 或无元素为空。
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
