/*
 * Wraps one lazily built, shared Gson instance with helpers that turn objects into JSON and turn
 * JSON back into a class, a generic type, a List or a Map. Every helper goes through getGson. Each
 * helper returns null instead of throwing when the input is blank or parsing fails, so callers
 * must check for null.
 */
package com.cylatia.localserver.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * base on gson
 */
public final class GsonUtil {

    private GsonUtil() {
        // Private constructor to prevent instantiation
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * Volatile so that the double-checked locking in getGson publishes a fully built instance to
     * other threads.
     */
    private static volatile Gson gson;
    private static final Logger log = LoggerFactory.getLogger(GsonUtil.class);

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                // The second null check inside the class lock stops two threads that both saw null
                // from each building an instance.
                if (gson == null) {
                    // Null fields are written as JSON null rather than left out, and characters
                    // such as < and > are written as they are.
                    gson = new GsonBuilder()
                            .serializeNulls()  // 序列化 null 值
                            .disableHtmlEscaping() // 禁止 HTML 转义（可读性更好）
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * 序列化为 JSON 字符串
     */
    public static String toJson(Object object) {
        try {
            return getGson().toJson(object);
        } catch (Exception e) {
            // Any exception is logged and turned into null; Gson writes a null object as the text
            // null, so a null result here means only failure.
            log.error("将对象序列化为 JSON 字符串异常", e);
            return null;
        }
    }

    /**
     * 反序列化为指定类型对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Blank input, such as "  ", returns null without calling Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return getGson().fromJson(json, clazz);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            // Only syntax and argument errors are caught; any other runtime exception reaches the
            // caller.
            log.error("将JSON字符串反序列化为指定类型对象异常", e);
            return null;
        }
    }

    /**
     * 反序列化为泛型类型对象
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return getGson().fromJson(json, type);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            log.error("将JSON字符串反序列化为泛型类型对象异常", e);
            return null;
        }
    }

    /**
     * 反序列化为 List
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // Builds List<clazz> at runtime, because a type literal can't capture a class
            // variable; for example, clazz User gives List<User>.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            return getGson().fromJson(json, type);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            log.error("将 JSON 字符串反序列化为 List异常", e);
            return null;
        }
    }

    /**
     * 反序列化为 Map
     */
    public static Map<String, Object> toMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // The anonymous subclass keeps the full generic type; by default Gson reads JSON
            // numbers into Object values as Double, so 1 comes back as 1.0.
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            return getGson().fromJson(json, type);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            log.error("将 JSON 字符串反序列化为 Map异常", e);
            return null;
        }
    }


}
