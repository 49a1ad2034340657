package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 抵扣积分上限规则（point_deduction_top_limit_rule：0-不限制，1-固定积分，2-账单比例）
 */
public enum PointDeductionTopLimitRuleEnum {
    UN_LIMIT(0, "不限制"),
    FIXED_POINT(1, "固定积分"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    PointDeductionTopLimitRuleEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
