/*
 * Serializable give-target entry of a promotion rule; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class SdkPromotionRuleGiveBo implements Serializable {

    private Long ruleId;
    private Long giveTargetId;
    private String giveTargetName;
    /**
     * Counts use BigDecimal, so fractional amounts are kept exactly.
     */
    private BigDecimal giveCount;
    private BigDecimal usedCount;
    private Long goodsId;
    private Long promotionId;

}
