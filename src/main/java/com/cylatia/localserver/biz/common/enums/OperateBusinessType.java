/*
 * Categorises operations by business area, each with a lowercase code and a Chinese label. It
 * implements this package's IEnum, so getEnumByCode, match and notMatch work on its codes.
 */
package com.cylatia.localserver.biz.common.enums;

public enum OperateBusinessType implements IEnum {

    /**
     * getEnumByCode returns null for an unmatched code, so callers wanting this fallback must
     * substitute it themselves.
     */
    DEFAULT("default", "默认"),
    LOGIN("login", "登录"),
    LOGOUT("logout", "退出"),
    TABLE("table", "桌台"),
    ORDER("order", "订单"),
    FOOD("food", "菜品"),
    BASE_OPERATE("base_operate", "基础操作"),
    MARKET("market", "营销活动"),
    PAY_SUBJECT("pay_subject", "支付科目"),
    BILL_PRINT("bill_print","打印"),

    OHTER("other", "其他操作"),

    KDS("kds","kds"),
    ;

    private String code;
    private String message;

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    OperateBusinessType(String code, String message){
        this.code = code;
        this.message = message;
    }
}
