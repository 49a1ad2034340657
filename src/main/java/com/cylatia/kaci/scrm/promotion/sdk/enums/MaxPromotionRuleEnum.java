package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 最大优惠限制规则：按金额或按数量
 */
public enum MaxPromotionRuleEnum {
    AMOUNT(1, "按金额"),
    COUNT(2, "按数量"),
    ;

    /**
     * 规则
     **/
    private Integer rule;

    /**
     * 名称
     **/
    private String desc;

    MaxPromotionRuleEnum(Integer rule, String desc) {
        this.rule = rule;
        this.desc = desc;
    }

    public Integer getRule() {
        return rule;
    }

    public static boolean isAmount(Integer rule) {
        return AMOUNT.getRule().equals(rule);
    }

    public static boolean isCount(Integer rule) {
        return COUNT.getRule().equals(rule);
    }
}
