package com.cylatia.localserver.takeout.enums;

import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @description 外卖账单打印方式（机构参数 takeoutBillPrintType）
 */
public enum TakeoutBillPrintTypeEnum {

    /**
     * 打印顾客联和商家联
     */
    ALL(1, Arrays.asList(PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType(), PrintTicketTypeEnum.TAKE_OUT_MERCHANT.getType())),

    /**
     * 只打印商家联
     */
    MERCHANT(2, Collections.singletonList(PrintTicketTypeEnum.TAKE_OUT_MERCHANT.getType())),

    /**
     * 只打印顾客联
     */
    CUSTOM(3, Collections.singletonList(PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType()));

    private final Integer code;

    /**
     * 要打印的票据类型 (PrintTicketTypeEnum)
     */
    private final List<Integer> printTypes;

    TakeoutBillPrintTypeEnum(Integer code, List<Integer> printTypes) {
        this.code = code;
        this.printTypes = printTypes;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 根据打印方式获取要打印的票据类型，未知的方式返回空列表
     */
    public static List<Integer> getPrintTypeByCode(Integer code) {
        for (TakeoutBillPrintTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.printTypes;
            }
        }
        return Collections.emptyList();
    }
}
