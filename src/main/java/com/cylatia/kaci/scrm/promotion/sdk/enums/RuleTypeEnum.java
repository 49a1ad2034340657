package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 规则类型（rule_type：1默认 2每满 3数量满 4数量每满 5同一数量满 6同一数量每满）
 */
public enum RuleTypeEnum {
    DEFAULT(1, "默认"),
    EVERY(2, "每满"),
    NUM(3, "数量满"),
    NUM_EVERY(4, "数量每满"),
    SAME_NUM(5, "同一数量满"),
    SANE_NUM_EVERY(6, "同一数量每满"),
    SAME_NUM_NOT_PRICE(7, "同一数量满换优惠"),
    ORDER(8, "整单满"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    RuleTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 按金额的规则：默认（满金额）、每满（每满金额）
     */
    public static boolean isAmount(Integer code) {
        return DEFAULT.getCode().equals(code) || EVERY.getCode().equals(code);
    }

    public static boolean isEvery(Integer code) {
        return EVERY.getCode().equals(code) || NUM_EVERY.getCode().equals(code) || SANE_NUM_EVERY.getCode().equals(code);
    }

    /**
     * 整单门槛的规则：门槛与参与计算金额按整单商品计算
     */
    public static boolean isOrder(Integer code) {
        return ORDER.getCode().equals(code);
    }

    public static boolean isSameGoods(Integer code) {
        return SAME_NUM.getCode().equals(code) || SANE_NUM_EVERY.getCode().equals(code)
                || SAME_NUM_NOT_PRICE.getCode().equals(code);
    }
}
