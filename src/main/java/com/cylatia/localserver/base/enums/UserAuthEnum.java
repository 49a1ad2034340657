/*
 * Lists user permission keys as IEnum constants, each pairing a camelCase code with its Chinese
 * label, covering the free-amount cap, item and whole-order discount limits, and the member data
 * range.
 */
package com.cylatia.localserver.base.enums;

import com.cylatia.localserver.common.enums.IEnum;

/**
 * @description: 用户权限枚举
 */
public enum UserAuthEnum implements IEnum {
    /**
     单笔最大免除额度
     */
    SINGLE_MAX_FREE_AMOUNT("singleMaxFreeAmount", "单笔最大免除额度"),

    /**
     单品最大使用折扣
     */
    SINGLE_ITEM_MAX_DISCOUNT("singleItemMaxDiscount", "单品最大使用折扣"),

    /**
     整单最大使用折扣
     */
    WHOLE_ORDER_MAX_DISCOUNT("wholeOrderMaxDiscount", "整单最大使用折扣"),

    /**
     会员数据范围(多个的话，逗号隔开)
     */
    MEMBER_DATA_RANGE("memberDataRange", "会员数据范围(多个的话，逗号隔开)"),
    ;

    /**
     * getCode returns these camelCase strings, so any lookup by code must match their case
     * exactly.
     */
    private final String code;
    private final String message;

    UserAuthEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
