/*
 * Lists the modes a table area can have, with integer codes 0 to 4 and Chinese labels, read
 * through the IIntegerEnum getters.
 */
package com.cylatia.localserver.biz.common.enums.table;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 区域模式类型：0-同门店参数，1-先付，2-后付，3-多次支付 4-快餐
 */
public enum TableAreaModeEnum implements IIntegerEnum {
    /**
     * Code 0 means the area follows the store-level setting instead of a mode of its own.
     */
    ORG_PARAMS(0,"同门店参数"),
    XF(1,"先付"),
    HF(2,"后付"),
    DCF(3,"多次支付"),
    KC(4,"快餐区域");

    private Integer code;
    private String message;

    TableAreaModeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
    public Integer getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
