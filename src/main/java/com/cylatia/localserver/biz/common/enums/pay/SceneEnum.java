/*
 * Defines the scene types 1 to 4 and translates an order business type into one of these scene
 * types.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;

/**
 * 支付场景枚举
 */
public enum SceneEnum {
    /** 自提 */
    PICKUP(1, "自提"),
    /** 外卖 */
    DELIVERY(2, "外卖"),
    /** 堂食 */
    DINEIN(3, "堂食"),
    /**
     * TAKEOUT (type 4) is separate from DELIVERY (type 2). BusinessTypeEnum.TAKEOUT maps to this
     * constant, while BusinessTypeEnum.TAKEAWAY maps to DELIVERY.
     */
    TAKEOUT(4, "外带")
    ;

    private final Integer type;
    private final String desc;

    SceneEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }


    /**
     * Starts from DINEIN's type 3 and replaces it only on a match, so a null or unrecognised
     * business type yields 3. For example, the TAKEAWAY code yields 2.
     */
    public static Integer convertToMemberScene(Integer businessType) {
        Integer type = DINEIN.getType();

        if (businessType == null) {
            return type;
        }

        if (businessType.equals(BusinessTypeEnum.PICKUP.getCode())) {
            type = PICKUP.getType();
        } else if (businessType.equals(BusinessTypeEnum.TAKEAWAY.getCode())) {
            type = DELIVERY.getType();
        } else if (businessType.equals(BusinessTypeEnum.IN_DINE.getCode())) {
            type = DINEIN.getType();
        }else if (businessType.equals(BusinessTypeEnum.TAKEOUT.getCode())) {
            type = TAKEOUT.getType();
        }
        return type;
    }
}
