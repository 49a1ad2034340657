/*
 * Enumerates gift card transaction kinds under integer codes grouped by tens: 2x for import and
 * refund, 3x for consumption and 4x for sales. NULL carries code 0, and the helpers test a code
 * against a chosen set of kinds.
 */
package com.cylatia.localserver.biz.common.enums.member;

import com.cylatia.localserver.common.enums.IIntegerEnum;

import java.util.Arrays;
import java.util.List;

public enum GiftCardTransTypeEnum implements IIntegerEnum {
    COUPON_IMPORT(20, "初始导入"),
    BALANCE_REFUND(21, "礼品卡退款"),
    CONSUME(30, "消费"),
    CONSUME_REFUND(31, "消费退款"),
    CONSUME_ROLLBACK(32, "撤销消费"),
    COUPON_SALES(40, "售卖"),
    COUPON_SALES_REFUND(41, "售卖退款"),
    COUPON_SALES_ROLLBACK(42, "撤销售卖"),
    NULL(0, "")
    ;

    private final Integer code;
    private final String message;

    GiftCardTransTypeEnum(Integer code, String message) {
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

    public static List<Integer> isConsume(){
        // Returns the fixed-size list [30, 31, 32], so callers cannot add to or remove from it.
        return Arrays.asList(GiftCardTransTypeEnum.CONSUME.getCode(),GiftCardTransTypeEnum.CONSUME_REFUND.getCode(),GiftCardTransTypeEnum.CONSUME_ROLLBACK.getCode());

    }

    public static boolean isTransType(Integer code ,GiftCardTransTypeEnum... transTypes){
        // A null code, or no kinds to compare against, counts as no match. Otherwise it returns
        // true on the first kind whose code equals the argument; for example, 31 checked against
        // CONSUME and CONSUME_REFUND gives true.
        if (code == null || transTypes ==null || transTypes.length==0 ){
            return false;
        }
        for (GiftCardTransTypeEnum transTypeEnum : transTypes) {
            if (transTypeEnum.getCode().equals(code)){
                return true;
            }
        }
        return false;
    }
}
