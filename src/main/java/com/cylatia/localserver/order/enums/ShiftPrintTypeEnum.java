/*
 * A fixed set of shift print types, each pairing an integer code with a display message. The codes
 * are sparse (0, 60, 62, 120), so match them by code, never by ordinal.
 */
package com.cylatia.localserver.order.enums;

public enum ShiftPrintTypeEnum {

    BUSINESS_DATA(0, "营业数据"),
    GOODS_DETAIL(60, "菜品明细"),
    GOODS_CATEGORY(62, "菜品分类"),
    INCOME_SUBJECT(120, "收入科目");

    private final Integer code;

    private final String message;

    ShiftPrintTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
