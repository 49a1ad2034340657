package com.cylatia.localserver.biz.common.enums.table;

/**
 * 是否启用:0-禁用 1-启用
 */
public enum IsActiveEnum {

    /**
     * 禁用
     */
    DISABLE(0);

    private final Integer code;

    IsActiveEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
