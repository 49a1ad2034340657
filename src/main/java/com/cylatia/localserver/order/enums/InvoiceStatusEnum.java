/*
 * Invoice statuses with codes 0 to 4 and descriptions, exposed through the IIntegerEnum getCode
 * and getMessage overrides.
 */
package com.cylatia.localserver.order.enums;

import com.cylatia.localserver.common.enums.IIntegerEnum;

public enum InvoiceStatusEnum implements IIntegerEnum {

    WSQ(0, "未申请"),
    YTJ(1, "已提交"),
    YK(2, "已开票"),
    YHC(3, "已红冲"),
    ZF(4, "已作废");

    private final Integer code;
    private final String message;

    InvoiceStatusEnum(Integer code, String message) {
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
