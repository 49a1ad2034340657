/*
 * Enumerates order types under codes 1 to 7: tasting, gift, claim, points-exchange, member, sales
 * and buffet orders. It includes a label lookup.
 */
package com.cylatia.localserver.biz.common.enums.order;

import com.cylatia.localserver.common.enums.IIntegerEnum;

public enum OrderTypeEnum implements IIntegerEnum {
    SC(1, "试吃订单"),
    ZS(2, "赠送订单"),
    SP(3, "索赔订单"),
    CREDITS(4, "积分兑换订单"),
    MEMBER(5, "会员订单"),
    SELL(6, "销售订单"),
    BUFFET(7,"自助餐订单")
    ;

    private final Integer code;

    private final String message;


    OrderTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static String getName(int code) {
        for (OrderTypeEnum ote : values()) {
            // Unboxes the stored code for ==, and an unmatched code such as 0 returns an empty
            // string.
            if (ote.code == code) {
                return ote.getMessage();
            }
        }

        return "";
    }
}
