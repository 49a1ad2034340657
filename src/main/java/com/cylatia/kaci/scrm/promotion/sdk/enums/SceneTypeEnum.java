package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 订单场景，取值与订单业务类型相同（1自提 2外卖 3堂食 4外带）
 */
public enum SceneTypeEnum {
    SELF_PICK(1, "自提"),
    OUTER_WHEAT(2, "外卖"),
    EAT_IN(3, "堂食"),
    TAKEOUT(4, "外带"),
    DISTRIBUTION(5, "配送"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    SceneTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
