package com.aliyun.openservices.log.common;

/**
 * Stand-in for the Aliyun SLS client's tag (see {@code com.aliyun.openservices.log.Client}): one
 * key/value tag of a log group.
 */
public class TagContent {

    private final String key;

    private final String value;

    public TagContent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
