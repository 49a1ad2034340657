/*
 * Plain carrier for a promotion's basic settings; Lombok's @Data generates accessors, equals,
 * hashCode and toString, so the class has no logic of its own.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BaseInfo {
    private Long promotionId;

    private String promotionName;

    private String promotionShowName;

    private Integer promotionType;

    private Integer ruleType;

    private Integer optimalRule;

    /**
     * BigDecimal keeps decimal amounts exact, with no binary floating-point rounding.
     */
    private BigDecimal maxPromotion;

    private Integer amountRule;

    private BigDecimal maxGoodsPromotion;

    private String conditionOtherParts;

    private String promotionOtherParts;

    private Integer unDiscountGoodsJoin;

    private Integer calrRule;

}
