/*
 * Pairs a PromotionCalrBo with a PromotionCalrEntity, so that one task execution can return both
 * as a single value.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TaskExecuteResult {

    private PromotionCalrBo calDto;

    private PromotionCalrEntity promotionCalrEntity;
}
