package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 最优规则（optimal_rule：1最大 2最小 3优惠力度最大 4优惠力度最小）
 */
public enum OptimalRuleEnum {
    MAX(1, "最大"),
    MIN(2, "最小"),
    PROMOTION_MAX(3, "优惠力度最大"),
    PROMOTION_MIN(4, "优惠力度最小"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    OptimalRuleEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
