/*
 * Lists the delivery actions that can be granted for third-party delivery, each with a string code
 * and a label. No lookup method exists, so callers match on getCode().
 */
package com.cylatia.localserver.takeout.enums;

/**
 * @description 第三方运力权限
 */
public enum DeliveryPermissionEnum {

    /**
     * 发起配送
     */
    INIT("create", "发起配送"),

    /**
     * 追加配送
     */
    ADD("add", "追加配送"),

    /**
     * 加价
     */
    INCREASE("raisePrice", "加价"),

    /**
     * 取消配送
     */
    CANCEL("cancel", "取消配送"),

    /**
     * 确认送达
     */
    CONFIRM("confirm", "确认送达");

    private final String code;

    private final String desc;

    DeliveryPermissionEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
