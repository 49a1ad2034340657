package com.cylatia.localserver.takeout.enums;

/**
 * @description 外卖订单退款状态（0 为未退款）
 */
public enum TakeoutRefundStatusEnum {

    /**
     * 全部退款
     */
    ALL(1, "全部退款"),

    /**
     * 部分退款
     */
    PART(2, "部分退款");

    private final Integer code;

    private final String desc;

    TakeoutRefundStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
