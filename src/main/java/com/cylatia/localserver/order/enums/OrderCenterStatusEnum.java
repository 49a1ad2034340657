/*
 * Order-center statuses with codes from 100 to 113, declared out of numeric order, plus a lookup
 * from code to description.
 */
package com.cylatia.localserver.order.enums;

import java.util.Objects;

public enum OrderCenterStatusEnum {

    UN_PAY(100, "待支付"),
    CARRY(103, "备货中"),
    DELIVERY(104, "已发货/配送中/待取餐"),
    ACCEPT(112, "待接单"),
    MAKE_COMPLETE(113, "制作完成"),
    UN_AUDIT(107, "待审核"),
    PROCESS_REFUND(108, "退款受理"),

    REJECT(110, "驳回"),
    REFUND(109, "已退款"),

    COMPLETE(105, "已完成"),
    CANCEL(106, "已取消");

    private final Integer code;
    private final String desc;

    OrderCenterStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the empty string rather than null for a null or unknown code; for example, 111 gives
     * an empty result. Callers therefore never get null, but cannot tell an unknown code from a
     * missing one.
     */
    public static String getDescByCode(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }
        for (OrderCenterStatusEnum ocse : OrderCenterStatusEnum.values()) {
            if (ocse.getCode().equals(code)) {
                return ocse.getDesc();
            }
        }
        return "";
    }

}
