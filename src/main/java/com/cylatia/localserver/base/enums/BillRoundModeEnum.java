/*
 * Lists the bill rounding options, each pairing a stored code with a Chinese label, and answers
 * whether a given code means that rounding is applied.
 */
package com.cylatia.localserver.base.enums;

import com.cylatia.localserver.common.enums.IEnum;

/**
 * 抹零配置
 *
 */
public enum BillRoundModeEnum implements IEnum {
    NO("0","不抹零"),
    DOWN_JIAO("1","向下抹零到角"),
    DOWN_YUAN("2","向下抹零到元"),
    ;
    private final String code;
    private final String message;

    BillRoundModeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Resolves the code through the IEnum lookup; a null lookup result and NO both return false,
     * so "1" or "2" gives true while "0" gives false.
     */
    public static Boolean isRounding(String code) {
        BillRoundModeEnum billRoundModeEnum = IEnum.getEnumByCode(BillRoundModeEnum.class, code);
        if (billRoundModeEnum == null) {
            return false;
        }
        switch (billRoundModeEnum) {
            case DOWN_JIAO :
            case DOWN_YUAN :
                return true;
            default:
                return false;
        }
    }
}
