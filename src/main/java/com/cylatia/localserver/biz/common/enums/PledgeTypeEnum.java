package com.cylatia.localserver.biz.common.enums;

/**
 * 押金类型 1:全局押金  2:账单押金
 */
public enum PledgeTypeEnum {

    /**
     * 全局押金
     */
    GLOBAL(1),

    /**
     * 账单押金
     */
    ORDER(2);

    private final Integer code;

    PledgeTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
