/*
 * Manages the logging trace id kept in the SLF4J MDC. The MDC is per thread, so each thread needs
 * its own put and clear calls.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.common.util.UUIDUtils;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

public class MDCUtils {

    public static String getTraceId() {
        String traceId = MDC.get("traceId");
        if (StringUtils.isEmpty(traceId)) {
            // The generated id is returned but not stored, so repeated calls without a trace id
            // yield different values.
            traceId = UUIDUtils.genKey();
        }
        return traceId;
    }

    public static void putTraceId() {
        MDC.put("traceId", UUIDUtils.genKey());
    }

    public static void putTraceId(String traceId) {
        MDC.put("traceId", traceId);
    }

    /**
     * mdc 无traceId 则put traceId
     */
    public static void setTraceIdIfAbsent() {
        if (MDC.get("traceId") == null) {
            MDC.put("traceId", UUIDUtils.genKey());
        }
    }

    public static void clearTraceId() {
        MDC.remove("traceId");
    }


    public void putMDC(Map<String, String> mdcMap) {
        if (MapUtils.isNotEmpty(mdcMap)) {
            // Replaces the thread's whole context map; a null or empty map leaves the current one
            // in place.
            MDC.setContextMap(mdcMap);
        }
    }

    public void clearMDC() {
        MDC.clear();
    }

}
