package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 积分抵现规则（point_deduction_rule：0-未定义，1-自定义抵现规则，2-按倍数抵现）
 */
public enum PointDeductionRuleEnum {
    TIMES_RULE(2, "按倍数抵现"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    PointDeductionRuleEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
