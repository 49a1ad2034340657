/*
 * Loads a UTF-8 properties resource from the classpath and fills an object's fields from keys
 * formed as prefix plus field name. loadPropertiesConfig produces the Properties; loadWithBean
 * finds a setter for each declared field and calls it with the value from getValueByTypeAndString,
 * which parses scalar values and comma-separated arrays. Failures are logged and swallowed, so a
 * missing file yields empty Properties and a bad entry affects only its own field.
 */
package com.cylatia.localserver.common.util;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtil {

    private static final Logger log = LoggerFactory.getLogger(ConfigUtil.class);

    /**
     * 加载配置文件，获取Properties信息
     *
     * @param filePath 配置文件路径
     */
    public static Properties loadPropertiesConfig(String filePath) {
        Properties prop = new Properties();
        try {
            // A path without a leading slash resolves against this class's package; a missing
            // resource returns null, the reader constructor then throws, and the catch returns an
            // empty Properties.
            InputStream inputStream = ConfigUtil.class.getResourceAsStream(filePath);
            // Reading through a UTF-8 reader lets non-Latin text load, which Properties.load on a
            // raw stream would decode as ISO-8859-1; try-with-resources closes the reader and the
            // stream under it.
            try(BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))){
                prop.load(bf);
            }
        } catch (Exception e) {
            log.error("ConfigUtil loadPropertiesConfig path:{}, error:", filePath, e);
        }
        return prop;
    }


    /**
     * 按前缀读取配置项，通过setter为对象的字段赋值
     *
     * @param prop 配置
     * @param prefix 配置项前缀
     * @param clazz 要赋值的对象
     */
    public static void loadWithBean(Properties prop, String prefix, Object clazz) {
        try {
            // The parameter named clazz is the target instance, and only fields declared on its
            // own class are filled, not inherited ones.
            Class<?> cls = clazz.getClass();
            // 获取当前类声明的所有字段，不包括父类
            Field[] fields = cls.getDeclaredFields();
            // 为各个字段获取setter
            Method[] methods = new Method[fields.length];
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] != null) {
                    // 选定一个属性，获取setXXX方法，Setter
                    try {
                        // PropertyDescriptor needs both a getter and a setter named after the
                        // field; a field lacking either throws here, is logged, and keeps a null
                        // slot that the second loop skips.
                        PropertyDescriptor descriptor = new PropertyDescriptor(fields[i].getName(), cls);
                        methods[i] = descriptor.getWriteMethod();
                    } catch (Exception e) {
                        log.error("ConfigUtil loadWithBean field:{}, error:", fields[i].getName(), e);
                    }
                }
            }
            // methods shares indexes with fields, so fields[i] always pairs with its own setter.
            for (int i = 0; i < methods.length; i++) {
                if (methods[i] == null) {
                    continue;
                }
                // 设置属性，根据类型自动转换
                try {
                    // The key is prefix plus field name, e.g. prefix "db." and field "url" read
                    // "db.url". A missing key converts to null and is passed on, which clears a
                    // reference field, while a primitive setter makes invoke throw, which is
                    // logged.
                    methods[i].invoke(clazz, new Object[]{getValueByTypeAndString(fields[i].getType(), prop.getProperty(prefix + fields[i].getName()))});
                } catch (Exception e) {
                    log.error("ConfigUtil loadWithBean field:{}, error:", fields[i].getName(), e);
                }
            }
        } catch (Exception e) {
            // Catches anything outside the per-field handling, such as a null target object.
            log.error("ConfigUtil loadWithBean error:",e);
        }
    }

    /**
     * 根据类型，将配置值转化为对应类型
     *
     * @param type 目标类型
     * @param value 配置值，数组以逗号分隔
     * @param <T> 目标类型
     * @return 转换后的值，类型或值为空时返回 null
     */
    public static <T> T getValueByTypeAndString(Class<?> type, String value) {
        // 类型为 null 或值为空时返回 null
        if (type == null || StringUtils.isEmpty(value)) {
            // Empty or missing text returns null rather than a default; types not matched below,
            // such as double or an enum, fall through to the raw String at the end.
            return null;
        }

        // 判断是否为byte
        if (type == byte.class || type == Byte.class) {
            // Unparsable text such as "abc" throws NumberFormatException here and in the other
            // numeric branches; loadWithBean logs it for that field.
            return (T) Byte.valueOf(value);
        }

        // 判断是否为short
        if (type == short.class || type == Short.class) {
            return (T) Short.valueOf(value);
        }

        // 判断是否为布尔类型
        if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf never throws: only "true" in any letter case gives true, and
            // anything else gives false.
            return (T) Boolean.valueOf(value);
        }

        // 判断是否为整数
        if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(value);
        }

        // 判断是否为长整型
        if (type == long.class || type == Long.class) {
            return (T) Long.valueOf(value);
        }

        // 判断是否为BigDecimal
        if (type == BigDecimal.class) {
            return (T) new BigDecimal(value);
        }

        // 判断是否为String数组
        if (type == String[].class) {
            // split keeps surrounding spaces, so "a, b" gives "a" and " b", and trailing empty
            // items are dropped.
            return (T) value.split(",");
        }

        // 判断是否为byte数组, short数组, int数组, long数组, Byte数组, Short数组, Integer数组, Long数组
        if (type == byte[].class || type == short[].class || type == int[].class || type == long[].class || type == Byte[].class || type == Short[].class || type == Integer[].class || type == Long[].class) {
            // Each item is parsed with the element type, so a space such as "1, 2" fails parsing
            // for the numeric types.
            String[] items = value.split(",");
            Object values = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) {
                // An empty middle item, as in "1,,2", converts to null, which Array.set rejects
                // for primitive arrays and stores as null in wrapper arrays.
                Array.set(values, i, getValueByTypeAndString(type.getComponentType(), items[i]));
            }
            return (T) values;
        }

        // 判断是否为布尔数组
        if (type == boolean[].class || type == Boolean[].class) {
            String[] items = value.split(",");
            // Booleans follow the same per-item rules, so an empty item fails for boolean[] and
            // stays null in Boolean[].
            Object values = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) {
                Array.set(values, i, getValueByTypeAndString(type.getComponentType(), items[i]));
            }
            return (T) values;
        }

        // 其他类型按字符串返回
        return (T) value;
    }
}
