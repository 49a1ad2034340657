package com.cylatia.localserver.order.enums;

/**
 * 退菜方式 1-退菜报损 2-退回出品部门（回补沽清库存）
 */
public enum RefundFoodOptTypeEnum {
    RETURN_MEAL_REPORT_LOSS(1, "退菜报损"),
    RETURN_TO_PRODUCTION_DEPARTMENT(2, "退回出品部门");

    private final Integer code;
    private final String message;

    RefundFoodOptTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
