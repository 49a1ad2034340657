/*
 * Labels HTTP_INVOKE and WS_INVOKE calls; getType's string becomes the prefix of processor
 * registry keys.
 */
package com.cylatia.localserver.biz.common.common.operator;

/**
 * 调用类型
 *
 */
public enum InvokeType {

    HTTP_INVOKE("HTTP_INVOKE"),

    WS_INVOKE("WS_INVOKE");

    private final String type;

    InvokeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
