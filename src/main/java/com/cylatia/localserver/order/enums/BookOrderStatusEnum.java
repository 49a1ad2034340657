/*
 * Booking-order statuses pairing an int code with a description; codes run 1, 2, 3, 4, 6, so they
 * cannot be derived from ordinal().
 */
package com.cylatia.localserver.order.enums;

public enum BookOrderStatusEnum {
    BOOK(1, "预订"),
    IN_SEAT(2, "入座"),
    CHECKOUT(3, "结账"),
    REFUND(4, "退订"),
    CHANGE_TABLE(6, "换桌台");

    private final int code;
    private final String desc;

    BookOrderStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
