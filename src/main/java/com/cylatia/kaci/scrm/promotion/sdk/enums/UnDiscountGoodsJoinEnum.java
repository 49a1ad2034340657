package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 不打折商品是否参与（un_discount_goods_join：1参与 0不参与）
 */
public enum UnDiscountGoodsJoinEnum {
    JION(1, "参与"),
    JION_CONDITION(2, "参与门槛"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    UnDiscountGoodsJoinEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
