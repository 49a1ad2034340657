/*
 * Builds objects from rows of strings by calling a public constructor of the target class with the
 * row's cells as arguments in order. The constructor is chosen once per class and kept in a weakly
 * keyed, synchronized map. Each cell is trimmed and parsed to the parameter's type; blank, missing
 * or unparsable cells become zero or false for primitives and null for objects. Rows whose
 * construction throws are logged and left out, so the result can be shorter than the input.
 */
package com.cylatia.localserver.biz.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericConverter {
    
    private static final String TAG = "GenericConverter";
    private static final Logger log = LoggerFactory.getLogger(GenericConverter.class);
    /**
     * Weak keys let a class be unloaded without these maps holding it; in the shown methods this
     * fields map is only cleared.
     */
    private static final Map<Class<?>, List<Field>> CLASS_FIELDS_CACHE = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Class<?>, Constructor<?>> CONSTRUCTOR_CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    public static <T> List<T> convert(List<String[]> rawList, Class<T> clazz) {
        // Null or empty input gives a new mutable empty list, not an error.
        if (rawList == null || rawList.isEmpty()) {
            return new ArrayList<>();
        }

        try {
            Constructor<T> constructor = getCachedConstructor(clazz);
            if (constructor == null) {
                log.info(TAG + "目标类 {} 没有找到合适的构造函数", clazz.getSimpleName());
                return new ArrayList<>();
            }

            // 根据构造函数参数数量和类型处理
            Class<?>[] parameterTypes = constructor.getParameterTypes();
                
            return rawList.stream()
                    .map(row -> {
                        try {
                            // 准备构造函数参数
                            Object[] args = new Object[parameterTypes.length];
                            // Cells map by position: a row shorter than the parameter list gets
                            // defaults for the rest, and extra cells are ignored. Example:
                            // constructor (String, int, BigDecimal) and row {"a", " 3 "} gives
                            // ("a", 3, null).
                            for (int i = 0; i < parameterTypes.length; i++) {
                                if (i < row.length && row[i] != null) {
                                    args[i] = convertToType(row[i], parameterTypes[i]);
                                } else {
                                    args[i] = getDefaultValue(parameterTypes[i], i);
                                }
                            }
                            
                            // A row still fails here when a cell parses to the wrong type, such as
                            // a String for a parameter type convertToType does not handle; that
                            // row becomes null and is filtered out.
                            return constructor.newInstance(args);
                        } catch (Exception e) {
                            log.error(TAG + "创建对象实例失败: {}", e.getMessage(), e);
                            return null;
                        }
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
                    
        } catch (Exception e) {
            log.error(TAG + "转换过程失败: {}", e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * 获取缓存的构造函数
     */
    @SuppressWarnings("unchecked")
    private static <T> Constructor<T> getCachedConstructor(Class<T> clazz) {
        // When the lambda returns null, computeIfAbsent stores nothing, so a class without a
        // usable constructor is searched again on every call.
        return (Constructor<T>) CONSTRUCTOR_CACHE.computeIfAbsent(clazz, type -> {
            try {
                // 优先取第一个带参数的构造函数
                Constructor<?> constructor = Arrays.stream(type.getConstructors())
                        .filter(c -> c.getParameterTypes().length > 0)
                        .findFirst()
                        .orElse(null);
                // getConstructor() throws NoSuchMethodException when there is no public no-arg
                // constructor; the catch turns that into null.
                return constructor == null ? type.getConstructor() : constructor; // 默认构造函数
            } catch (Exception e) {
                log.error(TAG + "获取构造函数失败: {}", e.getMessage(), e);
                return null;
            }
        });
    }

    /**
     * 获取默认值
     */
    private static Object getDefaultValue(Class<?> type, int index) {
        // Primitives need these zero values because passing null for a primitive parameter makes
        // newInstance throw IllegalArgumentException.
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == boolean.class) return false;
        if (type == double.class) return 0.0;
        if (type == float.class) return 0.0f;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == char.class) return '\0';
        return null; // 对象类型返回null
    }

    /**
     * 根据类型转换字符串值
     */
    private static Object convertToType(String value, Class<?> targetType) {
        // Blank text never reaches a parser: " " for an int gives 0, for Integer gives null.
        if (value == null || value.trim().isEmpty()) {
            return getDefaultValue(targetType, 0);
        }
        
        try {
            String trimmedValue = value.trim();
            
            // 基本类型转换
            if (targetType == int.class || targetType == Integer.class) {
                return Integer.parseInt(trimmedValue);
            }
            if (targetType == long.class || targetType == Long.class) {
                return Long.parseLong(trimmedValue);
            }
            if (targetType == double.class || targetType == Double.class) {
                return Double.parseDouble(trimmedValue);
            }
            if (targetType == float.class || targetType == Float.class) {
                return Float.parseFloat(trimmedValue);
            }
            // Boolean.parseBoolean gives true only for "true" in any letter case; "yes" or "1"
            // give false.
            if (targetType == boolean.class || targetType == Boolean.class) {
                return Boolean.parseBoolean(trimmedValue);
            }
            if (targetType == BigDecimal.class) {
                return new BigDecimal(trimmedValue);
            }
            if (targetType == String.class) {
                return trimmedValue;
            }
            
            // 其他类型默认返回字符串
            log.warn(TAG + "不支持的类型转换: {}", targetType.getSimpleName());
            // Types without a branch get the trimmed string, which works for Object or
            // CharSequence parameters.
            return trimmedValue;
            
        } catch (NumberFormatException e) {
            log.warn(TAG + "数值格式转换失败: {} -> {}", 
                    value, targetType.getSimpleName(), e);
            // Parse failures, including a bad BigDecimal, fall back to defaults: "abc" for int
            // gives 0, for Long gives null.
            return getDefaultValue(targetType, 0);
        } catch (Exception e) {
            log.error(TAG + "类型转换失败: {} -> {}", 
                    value, targetType.getSimpleName(), e);
            return getDefaultValue(targetType, 0);
        }
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        // Clears both maps, so each class's constructor is looked up again on its next conversion.
        CLASS_FIELDS_CACHE.clear();
        CONSTRUCTOR_CACHE.clear();
    }

}
