/*
 * Plain carrier for further promotion settings; Lombok's @Data generates accessors, equals,
 * hashCode and toString, and the class holds no logic.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BaseInfoExt {
    private Integer joinGoodsCalrCount;

    private Long benefitSchemeId;

    private Integer maxPromotionRule;

    private Integer maxGoodsPromotionRule;

    private Integer cardLevelJoinType;

    /**
     * Decimal amounts here use BigDecimal, so values stay exact.
     */
    private BigDecimal singleCouponMaxPromotion;

    private Integer customerCyclePartTimes;

    private Integer balanceLimitRule;

    private BigDecimal balanceLimitAmount;

    private BigDecimal ruleCalrCondition;
}
