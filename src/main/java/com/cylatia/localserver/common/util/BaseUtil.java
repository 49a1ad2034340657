/*
 * Static helpers for fastjson2 conversion, Byte/Integer conversion, unique id and serial number
 * generation, and amount formatting. The only shared state is LAST_ID, which keeps the ids from
 * generateID increasing across threads.
 */
package com.cylatia.localserver.common.util;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.cylatia.localserver.common.enums.SerialNumPrefixTagEnum;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BaseUtil {

    private static final Logger log = LoggerFactory.getLogger(BaseUtil.class);

    private static final AtomicLong LAST_ID = new AtomicLong();

    /**
     * Strings come back unchanged and unquoted and Long as plain digits; all other values are
     * serialized by fields, with longs written as strings.
     */
    public static String toJSONString(Object item) {
        // Long 以字符串输出，避免传给前端出现精度丢失
        if (item instanceof String) {
            return (String) item;
        }
        if (item instanceof Long) {
            return String.valueOf(item);
        }
        return JSON.toJSONString(item,
                JSONWriter.Feature.FieldBased,
                JSONWriter.Feature.IgnoreNonFieldGetter,
                JSONWriter.Feature.WriteLongAsString);
    }

    public static String toJSONString(Object object, JSONWriter.Feature... features) {
        return JSON.toJSONString(object, features);
    }

    public static <T> T toJavaBean(JSONObject jsonObject, Class<T> clazz) {
        return jsonObject.to(clazz);
    }

    public static <T> T toJavaBean(String jsonString, Class<T> clazz) {
        // Null or whitespace-only text yields null instead of a parse error.
        if (jsonString == null || jsonString.trim().isEmpty()) return null;
        return JSON.parseObject(jsonString, clazz);
    }

    public static <T> List<T> toJavaBeanList(String jsonString, Class<T> clazz) {
        return JSON.parseArray(jsonString, clazz);
    }

    /**
     * Null maps to 0 here, but the reverse conversion below maps null to null.
     */
    public static Integer transByte(Byte value) {
        return value == null ? 0 : value.intValue();
    }

    public static Byte transByte(Integer value) {
        // byteValue keeps only the low eight bits, so 300 becomes 44.
        return value == null ? null : value.byteValue();
    }

    /**
     * 生成唯一ID
     */
    public static long generateID() {
        // Milliseconds times 1000 plus a 0 to 999 microsecond part taken from nanoTime, e.g.
        // millis 1000 and a nanoTime ending in 456789 give 1000456.
        long candidate = System.currentTimeMillis() * 1000 + Math.floorMod(System.nanoTime(), 1000000L) / 1000;
        // If the candidate is not above the last id, the last id plus one is used, so two calls in
        // the same microsecond give n and n+1.
        return LAST_ID.accumulateAndGet(candidate, (prev, next) -> next > prev ? next : prev + 1);
    }


    public static String getSerialNum(final SerialNumPrefixTagEnum serialNumPrefixTag) {
        return serialNumPrefixTag.getTag() + TimeUtil.currentMillisecondDateTime();
    }

    public static String toFormatAmount(BigDecimal amount) {
        // DecimalFormat rounds half-even by default, so 2.345 gives "2.34", unlike the half-up
        // serializers; null gives "0.00".
        return Objects.isNull(amount)?"0.00":new DecimalFormat("0.00").format(amount);
    }
}
