package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.util.List;
import java.util.Set;

/**
 * @ClassName PromotionStepBo
 * @Description 步骤
 **/
@Data
public class PromotionStepBo {
    /**
     * 当前优先级
     */
    private Integer priority;
    /**
     * 优先级中的营销
     */
    private Set<Integer> promotionTypes;
    /**
     * 优先级中的引擎
     */
    private List<EngineBo> promotions;
    /**
     * 前一个步骤
     */
    private PromotionStepBo preStep;
    /**
     * 可组合的引擎
     */
    private List<List<EngineBo>> coms;
}
