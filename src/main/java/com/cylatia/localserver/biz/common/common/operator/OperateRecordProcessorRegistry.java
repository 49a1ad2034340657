/*
 * Process-wide lookup of log processors, keyed by invoke type and method key and stored in one
 * static HashMap. Every read and write is synchronized on the class.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 操作注册器
 *
 */
public final class OperateRecordProcessorRegistry {

    private static final Map<String, OperateRecordProcessor> OPERATE_RECORD_PROCESSOR_MAP = new HashMap<>();

    public synchronized static void registry(InvokeType invokeType, String methodKey, OperateRecordProcessor processor) {

        // Throws when processor is null, or when invokeType is set but methodKey is null or empty.
        if (invokeType != null && StringUtils.isEmpty(methodKey) || processor == null) {
            throw new RuntimeException("key or processor is null");
        }

        String finalKey = getFinalKey(invokeType, methodKey);

        // Registering the same processor class again under a key changes nothing and keeps the
        // first instance. A processor of a different class replaces the entry.
        if (OPERATE_RECORD_PROCESSOR_MAP.containsKey(finalKey)
                && OPERATE_RECORD_PROCESSOR_MAP.get(finalKey) != null
                && OPERATE_RECORD_PROCESSOR_MAP.get(finalKey).getClass().equals(processor.getClass())) {
            return;
        }

        OPERATE_RECORD_PROCESSOR_MAP.put(finalKey, processor);
    }

    public synchronized static OperateRecordProcessor getProcessor(InvokeType invokeType, String methodKey) {
        String finalKey = getFinalKey(invokeType, methodKey);
        return OPERATE_RECORD_PROCESSOR_MAP.get(finalKey);
    }

    private static String getFinalKey(InvokeType invokeType, String methodKey) {
        // The key is the type string, a colon and the method key; for example, HTTP_INVOKE with
        // key m gives HTTP_INVOKE:m.
        return invokeType.getType() + ":" + methodKey;
    }

}
