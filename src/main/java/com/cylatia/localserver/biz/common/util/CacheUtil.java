/*
 * Process-wide in-memory cache held by one lazily created singleton. Values live in a two-level
 * map: an outer group name, either a free string or a class's fully qualified name, mapped to an
 * inner key-to-value map. The Class and String overloads share that store, so put(Foo.class, k, v)
 * and get("com...Foo", k) meet. A separate Guava cache keeps string lists that expire six hours
 * after being written. isNetworkAvailable reads a per-organization flag stored under
 * IS_NETWORK_AVAILABLE.
 */
package com.cylatia.localserver.biz.common.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheUtil {

    private static final Logger log = LoggerFactory.getLogger(CacheUtil.class);

    /**
     * 套餐免费商品数量
     */
    public static final String BUFFET_FREE_GOODS = "buffetFreeGoods";
    /**
     * 标识:是否联网
     */
    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";
    /**
     * 桌台缓存
     */
    public static final String TABLE_INFO = "table_info";

    /**
     * 套餐组缓存
     */
    public static final String BUFFET_GOODS = "buffetGoods";

    public static final String PREFERENCE_AND_LABEL = "PreferenceAndLabel";

    public static final String SOLD_OUT_PRACTICE = "sold_out_practice";

    /**
     * Separate from the group map below: entries expire six hours after their last write, and only
     * putTimeout and getTimeout use it.
     */
    protected final Cache<String, List<String>> cacheTimeout = CacheBuilder.newBuilder()
            .expireAfterWrite(6, TimeUnit.HOURS)
            .build();

    /**
     * key值为: 类名+key
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> cache = new ConcurrentHashMap<>();

    /**
     * Private so the only instance is the one in CacheHolder.
     */
    private CacheUtil() {
    }

    /**
     * CacheHolder's field is created when that nested class is first loaded, which makes creation
     * lazy and the JVM's class initialization makes it happen once.
     */
    public static CacheUtil getInstance() {
        return CacheHolder.INSTANCE;
    }

    public static <T> void put(Class<T> clazz, String key, T value) {
        // computeIfAbsent creates the group atomically, so concurrent first puts to the same group
        // end up in one inner map.
        ConcurrentHashMap<String, Object> classCache = getInstance().cache.computeIfAbsent(clazz.getName(), k -> new ConcurrentHashMap<>());
        // ConcurrentHashMap rejects null keys and values, so a null key or value throws
        // NullPointerException.
        classCache.put(key, value);
    }

    public static void put(String name, String key, Object value) {
        ConcurrentHashMap<String, Object> classCache = getInstance().cache.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        classCache.put(key, value);
    }

    /**
     * Stores the collection object itself under the key; getList later reads it back element by
     * element.
     */
    public static <T> void putList(Class<T> clazz, String key, Collection<T> value) {
        ConcurrentHashMap<String, Object> classCache = getInstance().cache.computeIfAbsent(clazz.getName(), k -> new ConcurrentHashMap<>());
        classCache.put(key, value);
    }

    public static <T> T get(Class<T> clazz, String key) {
        Map<String, Object> classCache = getInstance().cache.get(clazz.getName());
        // Returns null when the group or key is missing; a value of another type throws
        // ClassCastException from clazz.cast.
        return clazz.cast(classCache != null ? classCache.get(key) : null);
    }

    /**
     * Returns null when the group does not exist, but an empty list when the key is missing or its
     * value is not a Collection. Elements that are not instances of clazz are skipped, not
     * rejected.
     */
    public static <T> List<T> getList(Class<T> clazz, String key) {
        Map<String, Object> classCache = getInstance().cache.get(clazz.getName());
        if (classCache == null) return null;
        // 拿出list中的元素
        List<T> result = new ArrayList<>();
        Object o = classCache.get(key);
        if (o instanceof Collection) {
            Collection<?> collection = (Collection<?>) o;
            for (Object obj : collection) {
                if (clazz.isInstance(obj)) {
                    result.add(clazz.cast(obj));
                }
            }
        }
        return result;
    }

    public static Object get(String name, String key) {
        Map<String, Object> classCache = getInstance().cache.get(name);
        return classCache == null ? null : classCache.get(key);
    }

    public static Boolean containsKey(String name, String key) {
        Map<String, Object> classCache = getInstance().cache.get(name);
        // False when the group is missing, so no group is created as a side effect.
        return classCache != null && classCache.containsKey(key);
    }

    public static Boolean containsKey(String name) {
        return getInstance().cache.containsKey(name);
    }

    /**
     * Casts every value in the group, so a group that also holds a collection stored through
     * putList throws ClassCastException here.
     */
    public static <T> List<T> getAll(Class<T> clazz) {
        Map<String, Object> classCache = getInstance().cache.get(clazz.getName());
        if (classCache == null) return Collections.emptyList();
        return classCache.values().stream()
                .map(clazz::cast)
                .collect(Collectors.toList());
    }

    public static <T> List<T> getAll(String name, Class<T> clazz) {
        Map<String, Object> classCache = getInstance().cache.get(name);
        if (classCache == null) return Collections.emptyList();
        return classCache.values().stream()
                .map(clazz::cast)
                .collect(Collectors.toList());
    }

    /**
     * Drops the whole group with all its keys, unlike the two-argument form that removes one
     * entry.
     */
    public static <T> void remove(Class<T> clazz) {
        getInstance().cache.remove(clazz.getName());
    }

    public static <T> void remove(Class<T> clazz, String key) {
        Map<String, Object> classCache = getInstance().cache.get(clazz.getName());
        if (classCache != null) {
            classCache.remove(key);
        }
    }

    public static void remove(String name) {
        getInstance().cache.remove(name);
    }

    public static void remove(String name, String key) {
        Map<String, Object> classCache = getInstance().cache.get(name);
        if (classCache != null) {
            classCache.remove(key);
        }
    }

    public static Boolean isNetworkAvailable() {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Object object;
        boolean available;
        // Defaults to online (true) when there is no organization or no flag for its id; the
        // assignment inside the condition only runs once orgInfo is known to be non-null.
        if (orgInfo == null || (object = get(IS_NETWORK_AVAILABLE, String.valueOf(orgInfo.getOrgId()))) == null) {
            available = true;
        } else {
            // Parses the value's string form: Boolean.FALSE or "false" gives false, "TRUE" gives
            // true, and any other text also gives false.
            available = Boolean.parseBoolean(String.valueOf(object));
        }
        log.info("isNetworkAvailable:{}", available);
        return available;
    }

    public static void putTimeout(String key, List<String> list) {
        getInstance().cacheTimeout.put(key, list);
    }

    public static List<String> getTimeout(String key) {
        List<String> strings;
        try {
            // On a miss Guava stores the loaded empty list under the key, so the key then exists
            // for six hours.
            strings = getInstance().cacheTimeout.get(key, Collections::emptyList);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }
        return strings;
    }

    /**
     * Holder idiom: INSTANCE is built on first getInstance call, with no explicit locking.
     */
    private static class CacheHolder {
        private static final CacheUtil INSTANCE = new CacheUtil();
    }

}
