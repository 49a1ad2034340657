/*
 * Groups GoodsEngineBo rules into two parallel sets, a plain one and a discount one, each holding
 * goods rules keyed by id, excluded goods ids, and included and excluded category lists.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * 活动中心的商品集合
 */
@Data
public class GoodsEngineListBo {
    /**
     * 商品与商品规则是一一映射的
     */
    private Map<Long, GoodsEngineBo> includeGoodMap;
    /**
     * Only the plain set has a required-goods map; the discount set has none.
     */
    private Map<Long, GoodsEngineBo> requiredGoodMap;
    private Set<Long> excludedGoods;
    private List<GoodsEngineBo> includedCates;
    private List<GoodsEngineBo> excludedCates;

    private Map<Long, GoodsEngineBo> discountGoodsMap;
    private Set<Long> discountExcludedGoods;
    private List<GoodsEngineBo> discountIncludedCates;
    private List<GoodsEngineBo> discountExcludedCates;

    /**
     * Primitive flag that stays false until set.
     */
    private boolean hasGoods;
}
