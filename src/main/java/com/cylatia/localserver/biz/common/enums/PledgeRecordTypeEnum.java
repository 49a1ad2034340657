package com.cylatia.localserver.biz.common.enums;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 押金记录类型 1:支付 2:退款 3:使用 4:取消使用 5:结转
 */
public enum PledgeRecordTypeEnum implements IIntegerEnum {

    PAY(1, "支付"),

    REFUND(2, "退款"),

    USE(3, "使用"),

    CANCEL_USE(4, "取消使用"),

    NULLIFY(5, "结转");

    private final Integer code;

    private final String message;

    PledgeRecordTypeEnum(Integer code, String message) {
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
