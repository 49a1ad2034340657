/*
 * Carries one marketing rule as a Serializable value: its type, value, threshold condition and
 * tiered condition group index, with Lombok-generated accessors, equals and hashCode.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class BenefitMarketingRuleVo  implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 规则ID
     */
    private Long ruleId;

    /**
     * 规则类型
     */
    private Integer ruleType;


    /**
     * 规则值
     */
    private BigDecimal ruleValue;


    /**
     * 规则使用条件（阀值）
     */
    private BigDecimal ruleCondition;

    /**
     * 商品阶梯条件组
     */
    private Integer conditionIndex;
}
