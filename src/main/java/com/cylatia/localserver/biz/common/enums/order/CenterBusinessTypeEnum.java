/*
 * Order main-table types under codes 1 to 6. Codes 1 to 4 match BusinessTypeEnum, and the enum
 * adds self-service (5) and chargeback (6). It offers only getters and no lookup.
 */
package com.cylatia.localserver.biz.common.enums.order;

/**
 * 订单主表订单类型
 */
public enum CenterBusinessTypeEnum {

    PICKUP(1, "自提"),
    TAKEAWAY(2, "外卖"),
    IN_DINE(3, "堂食"),
    TAKEOUT(4, "外带"),
    SELF_SERVICE(5, "自助"),
    /**  订单类型，取值范围 1、自提   2、外卖   3、堂食 4 外带 5自助餐 6退单 */
    CHARGEBACK(6, "退单");


    private final Integer code;
    private final String desc;

    CenterBusinessTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


}
