/*
 * Holds the coupon status codes 1 to 4, 11 to 13 and 99 with their labels. Both fields are final,
 * and the code getter is named getStatus.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * 劵的作废、已删除、未使用、过期、已核销的枚举类型
 */
public enum CouponStatusEnum {

    /** 可使用状态 **/
    AVAILABLE(1, "可使用"),
    USED(2, "已使用"),
    EXPIRED(3, "已过期"),
    UNSUB(4, "已退订"),
    MADE(11,"已制卡"),
    SOLD(12, "已售出"),
    DISCARD(13, "已作废"),
    DELETED(99, "已删除");
    /** 状态码 **/
    private final Integer status;
    /** 说明 **/
    private final String desc;

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Takes a primitive int and autoboxes it into the Integer status field.
     */
    CouponStatusEnum(int code, String desc) {
        this.status = code;
        this.desc = desc;
    }

}
