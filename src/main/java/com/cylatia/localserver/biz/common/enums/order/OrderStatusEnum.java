package com.cylatia.localserver.biz.common.enums.order;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 订单状态: 10、待结账，20、已结账 29、待退款 30、已退单 50、已取消
 */
public enum OrderStatusEnum implements IIntegerEnum {

    ORDER_DJZ(10, "待结账"),

    ORDER_YJZ(20, "已结账"),

    ORDER_DTD(29, "待退款"),

    ORDER_YTD(30, "已退单"),

    ORDER_YQX(50, "已取消");

    private final Integer code;

    private final String message;

    OrderStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
