/*
 * Serializable carrier pairing a list of promotion ids with a list of rule give objects.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionRuleGiveBo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SdkValidJoinCountEntity implements Serializable {

    private List<Long> promotionIds;

    private List<SdkPromotionRuleGiveBo> ruleGiveBos;
}
