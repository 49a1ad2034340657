package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun SLS Android producer's Log (the SDK is a JNI library for Android ABIs and
 * not on Maven Central): one log entry, its fields by key.
 */
public class Log {

    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }
}
