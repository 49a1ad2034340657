/*
 * Static helpers around one shared Gson instance that turn objects into JSON text and read typed
 * values out of JSON strings or JsonObject trees. The field-based readers return null or an empty
 * list when the field is absent. getBoolean, and getString on a JSON null value, throw instead.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class JsonUtil {

    /**
     * One Gson instance shared by every helper, so the Long adapter registered here applies to all
     * serialization and parsing done through this class.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Long.class, new LongAsStringAdapter()).create();
    private static final JsonParser JSON_PARSER = new JsonParser();

    private JsonUtil() {
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static boolean getBoolean(JsonObject object, String field) {
        // A missing field makes get return null, and this call then throws NullPointerException.
        return object.get(field).getAsBoolean();
    }

    public static <T> T parseObject(String jsonStr, Class<T> cls) {
        return GSON.fromJson(jsonStr, cls);
    }

    public static <T> T parseObject(JsonObject object, String field, Class<T> cls) {
        // An absent field gives null. A field holding a non-object value makes getAsJsonObject
        // throw ClassCastException.
        JsonObject objectJson = object.getAsJsonObject(field);
        if (Objects.isNull(objectJson)) {
            return null;
        }
        return GSON.fromJson(objectJson, cls);
    }

    public static <T> List<T> parseArray(String jsonStr, Type type) {
        return GSON.fromJson(jsonStr, type);
    }

    public static <T> List<T> parseArray(JsonObject object, String cls, Type type) {
        JsonArray array = object.getAsJsonArray(cls);
        // Missing or empty arrays give the immutable Collections.emptyList(). Otherwise the array
        // is written back to text and parsed with the given element type, such as the Type of a
        // List of CouponBo.
        if (array == null || array.size() == 0) {
            return Collections.emptyList();
        }
        return parseArray(array.toString(), type);
    }

    public static <T> T parseObjectFirst(JsonObject object, String field, Class<T> cls) {
        JsonArray array = object.getAsJsonArray(field);
        if (Objects.isNull(array) || array.size() == 0) {
            return null;
        } else {
            // Only the first element is decoded, and the rest of the array is ignored.
            String jsonStr = array.get(0).toString();
            return parseObject(jsonStr, cls);
        }
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static JsonObject stringToJson(String json) {
        // Valid JSON that is not an object, such as an array, makes getAsJsonObject throw
        // IllegalStateException.
        return JSON_PARSER.parse(json).getAsJsonObject();
    }

    public static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (Objects.isNull(element)) {
            return null;
        }
        // A key holding JSON null is present, so it passes the null check and getAsString then
        // throws. Only an absent key yields null.
        return element.getAsString();
    }
}
