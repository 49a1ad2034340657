package com.cylatia.localserver.common.enums;

/**
 * 流水号前缀标记
 */
public enum SerialNumPrefixTagEnum {

    /**
     * 发票
     */
    INVOICE("INVOICE"),

    /**
     * 退款
     */
    REFUND("REFUND");

    private final String tag;

    SerialNumPrefixTagEnum(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
