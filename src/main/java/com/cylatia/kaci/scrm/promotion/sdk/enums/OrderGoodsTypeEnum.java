package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 订单商品类型（1-普通商品 2-礼品卡）
 */
public enum OrderGoodsTypeEnum {
    NORMAL_PRODUCT(1, "普通商品"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    OrderGoodsTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static boolean isNormalProduct(Integer code) {
        return NORMAL_PRODUCT.code.equals(code);
    }
}
