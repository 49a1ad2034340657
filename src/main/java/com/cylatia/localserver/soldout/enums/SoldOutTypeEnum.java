package com.cylatia.localserver.soldout.enums;

/**
 * 沽清类型 (sold_out_type: 1-每日沽清 2-餐段沽清 3-永久沽清)
 */
public enum SoldOutTypeEnum {

    /**
     * 每日沽清
     */
    DAILY(1),

    /**
     * 永久沽清
     */
    FOREVER(3);

    /**
     * code
     */
    private final Integer code;

    SoldOutTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
