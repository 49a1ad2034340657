package com.aliyun.openservices.log.common;

/**
 * Stand-in for the Aliyun SLS client's log content (see {@code com.aliyun.openservices.log.Client}):
 * one key/value pair of a log item.
 */
public class LogContent {

    private final String key;

    private final String value;

    public LogContent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String GetKey() {
        return key;
    }

    public String GetValue() {
        return value;
    }
}
