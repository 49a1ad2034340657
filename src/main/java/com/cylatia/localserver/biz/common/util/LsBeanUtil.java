/*
 * Converts objects to other types by serialising them to JSON and parsing the result with
 * fastjson2. Properties are therefore matched by JSON field name, and the result is built fresh
 * from the parsed text.
 */
package com.cylatia.localserver.biz.common.util;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LsBeanUtil {
    public static <T> T toBean(Object o,Class<T> clazz){
        //对象转json
        String json = JSONObject.toJSONString(o);
        if (json == null || json.trim().isEmpty()){
            return null;
        }
        return JSONObject.parseObject(json,clazz);
    }

    public static <T> List<T> copyToList(Collection<?> e, Class<T> clazz) {
        if (e == null || e.isEmpty()){
            // Returns a new mutable list for null or empty input rather than null.
            return new ArrayList<>();
        }
        return JSONArray.parseArray(JSONArray.toJSONString(e),clazz);
    }

}
