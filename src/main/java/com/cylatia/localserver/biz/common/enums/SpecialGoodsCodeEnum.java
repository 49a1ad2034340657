/*
 * Fixes the goods codes used for fee-like order lines, such as packing, delivery, service,
 * temporary takeout goods, minimum-order top-ups and deposits, and returns them as lists of codes.
 */
package com.cylatia.localserver.biz.common.enums;

import com.cylatia.localserver.common.enums.IEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum SpecialGoodsCodeEnum implements IEnum {
    PACKING_AMOUNT("DBF0001", "打包费"),
    DELIVERY_AMOUNT("PSF0001", "配送费"),
    SERVICE_AMOUNT("FWF0001", "服务费"),
    TAKEOUT_TEMP_GOODS("LSP0001", "外卖临时商品"),
    //补起送费差价
    SUPPLEMENT_DELIVERY_FEE_AMOUNT("BQSFCJ0001", "补起送费差价"),

    DEPOSIT_AMOUNT("YJF0001", "押金"),
    ;


    private final String code;
    private final String message;

    SpecialGoodsCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns all six codes in declaration order, in a new list on every call.
     */
    public static List<String> allCode() {
        return Arrays.stream(SpecialGoodsCodeEnum.values()).map(SpecialGoodsCodeEnum::getCode).collect(Collectors.toList());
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
     * Returns three codes: packing, service and the minimum-order top-up. DELIVERY_AMOUNT,
     * TAKEOUT_TEMP_GOODS and DEPOSIT_AMOUNT are all absent.
     */
    public static List<String> allCodeExceptDelivery() {
        return Arrays.asList(PACKING_AMOUNT.getCode(), SERVICE_AMOUNT.getCode(), SUPPLEMENT_DELIVERY_FEE_AMOUNT.getCode());
    }
}
