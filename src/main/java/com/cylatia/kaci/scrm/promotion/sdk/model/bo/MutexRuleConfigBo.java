/*
 * Serializable value holder linking a promotion type to a target promotion type through a relation
 * code, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 方案按店发券赠品互斥配置
 */
@Data
public class MutexRuleConfigBo implements Serializable {
    /**
     * 会员权益类型
     */
    private Integer promotionType;

    /**
     * 目标类型
     */
    private Integer targetPromotionType;

    /**
     * 关系
     */
    private Integer relation;

    public MutexRuleConfigBo(Integer promotionType, Integer targetPromotionType, Integer relation) {
        this.promotionType = promotionType;
        this.relation = relation;
        this.targetPromotionType = targetPromotionType;
    }

    /**
     * Declaring the three-argument constructor stops Lombok from adding any constructor, so this
     * empty one is the only way to create an unset instance.
     */
    public MutexRuleConfigBo() {
    }
}
