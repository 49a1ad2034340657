/*
 * Exposes the elements of a hutool JSONArray as a Stream so lambdas can scan them.
 */
package com.cylatia.kaci.scrm.promotion.sdk.member;

import cn.hutool.json.JSONArray;

import java.util.stream.Stream;

/**
 * 把 JSONArray 转成 Stream
 */
public final class JsonArrayStreams {

    public static Stream<?> stream(JSONArray jsonArray) {
        return jsonArray.stream();
    }
}
