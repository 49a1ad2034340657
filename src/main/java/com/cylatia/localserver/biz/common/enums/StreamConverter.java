/*
 * Exposes JSONArray and EnumSet contents as raw, untyped Streams, so code such as
 * IEnum.getEnumByCode can chain stream operations without generics.
 */
package com.cylatia.localserver.biz.common.enums;

import com.alibaba.fastjson2.JSONArray;

import java.util.EnumSet;
import java.util.stream.Stream;

public final class StreamConverter {

    public static Stream streamOfJsonArray(JSONArray jsonArray) {
        return jsonArray.stream();
    }

    public static Stream streamOfEnumSet(EnumSet enumSet) {
        return enumSet.stream();
    }
}
