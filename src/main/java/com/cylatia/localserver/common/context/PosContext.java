/*
 * Keeps one process-wide ConcurrentHashMap that serves as a lazy singleton registry and also as a
 * keyed store of shared objects. getBean builds an instance with the no-argument constructor on
 * first request and caches it under the class name. The share methods store values under
 * "className:key", and a null key maps to "default".
 */
package com.cylatia.localserver.common.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PosContext {

    private static final Logger log = LoggerFactory.getLogger(PosContext.class);
    private final static Map<String, Object> cache = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> clazz) {
        String fullClassName = clazz.getName();
        if (cache.get(fullClassName) == null) {
            // Double-checked creation builds only one instance when the first calls for a class
            // run at the same time. Locking on the interned class name keeps different classes
            // from blocking each other.
            synchronized (fullClassName.intern()) {
                if (cache.get(fullClassName) == null) {
                    try {
                        T t = clazz.newInstance();
                        cache.put(fullClassName, t);
                    } catch (InstantiationException | IllegalAccessException e) {
                        log.error("getBean:", e);
                    }
                }
            }
        }
        // If construction failed, the error is only logged and this returns null.
        return clazz.cast(cache.get(fullClassName));
    }

    public static <T> T getShareObject(Class<T> clazz, String key) {
        key = getShareObjectKey(clazz, key);
        if (cache.containsKey(key)) {
            return clazz.cast(cache.get(key));
        }
        return null;
    }

    public static <T> Boolean setShareObject(Class<T> clazz, String key, T t) {
        if (t == null) {
            return false;
        }
        key = getShareObjectKey(clazz, key);
        cache.put(key, t);
        return true;
    }

    public static <T> void removeShareObject(Class<T> clazz, String key) {
        key = getShareObjectKey(clazz, key);
        cache.remove(key);
    }

    private static String getShareObjectKey(Class<?> clazz, String key) {
        key = (key == null ? "default" : key);
        key = clazz.getName() + ":" + key;
        return key;
    }

    public static void removeBean(Class<?> clazz) {
        cache.remove(clazz.getName());
    }

}
