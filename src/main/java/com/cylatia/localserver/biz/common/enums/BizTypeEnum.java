package com.cylatia.localserver.biz.common.enums;

/**
 * 业态类型：0、正餐 1、快餐
 */
public enum BizTypeEnum {

    /**
     * 正餐
     */
    MEAL(0),

    /**
     * 快餐
     */
    FAST_GOODS(1);

    private final Integer code;

    BizTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
