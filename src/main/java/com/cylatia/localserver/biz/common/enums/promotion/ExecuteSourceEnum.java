package com.cylatia.localserver.biz.common.enums.promotion;

/**
 * 营销执行来源
 */
public enum ExecuteSourceEnum {

    /**
     * 结账
     */
    CHECKOUT(1),

    /**
     * 营销计算
     */
    PROMOTION(2),

    /**
     * 下单
     */
    ORDER(3);

    private final Integer code;

    ExecuteSourceEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
