package com.cylatia.localserver.order.enums;

/**
 * 订单列表日期类型 1-销售日（按下单时间查询） 2-营业日（按营业日查询）
 */
public enum OrderListDateTypeEnum {
    SALE_DAY(1, "销售日"),
    BUSINESS_DAY(2, "营业日");

    private final Integer code;
    private final String message;

    OrderListDateTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }
}
