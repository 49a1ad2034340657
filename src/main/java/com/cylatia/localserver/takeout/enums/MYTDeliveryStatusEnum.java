/*
 * Delivery status codes stored as strings "10" to "70". These are the same numbers that
 * DeliveryOrderStatusMappingEnum holds as ints, without its NONE entry. There is no lookup method,
 * so matching is done against getCode() strings.
 */
package com.cylatia.localserver.takeout.enums;

/**
 * @description 配送状态
 */
public enum MYTDeliveryStatusEnum {
    /**
     * 待接单
     */
    WAIT_ACCEPT("10", "待接单"),

    /**
     * 已接单
     */
    ACCEPTED("20", "已接单"),

    /**
     * 已到店
     */
    ARRIVED("30", "已到店"),

    /**
     * 配送中
     */
    DELIVERING("40", "配送中"),

    /**
     * 已完成
     */
    COMPLETED("50", "已完成"),

    /**
     * 已取消
     */
    CANCELED("60", "已取消"),

    /**
     * 配送失败
     */
    DELIVERY_FAIL("70", "配送失败");

    private final String code;

    private final String desc;

    MYTDeliveryStatusEnum(String code, String desc) {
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
