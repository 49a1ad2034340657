/*
 * Enumerates the deposit fee states, each with an integer code and a Chinese message, and resolves
 * a stored code back to its message. The codes are spaced apart (0, 2, 5, 10, 15, 18, 20) rather
 * than consecutive, so they cannot be treated as ordinals.
 */
package com.cylatia.localserver.biz.common.enums;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 押金费 状态枚举
 */
public enum CashPledgeStatusEnum implements IIntegerEnum {

    /**
     * 待支付
     */
    UNPAID(0,"待支付"),

    /**
     * 支付中
     */
    CREATED(2,"支付中"),


    /**
     * 未使用
     */
    UNUSED(5,"未使用"),

    /**
     * 已使用
     */
    USED(10,"已使用"),

    /**
     * 已结转
     */
    NULLIFY(15,"已结转"),

    /**
     * 退款中
     */
    REFUNDED_ING(18,"退款中"),


    /**
     * 已退款
     */
    REFUNDED(20,"已退款");



    private final Integer code;

    private final String message;

    CashPledgeStatusEnum(Integer code, String message) {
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

    /**
     * Scans every constant, comparing boxed codes with equals; a null or unknown code yields an
     * empty string rather than null, while 18, for example, returns the refunding message.
     */
    public static String getMessageByCode(Integer code) {
        for (CashPledgeStatusEnum cashPledgeStatusEnum : CashPledgeStatusEnum.values()) {
            if (cashPledgeStatusEnum.getCode().equals(code)) {
                return cashPledgeStatusEnum.getMessage();
            }
        }
        return "";
    }
}
