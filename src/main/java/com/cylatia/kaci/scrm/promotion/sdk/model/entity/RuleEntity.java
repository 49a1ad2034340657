package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * *客赠送规则
 **/
@Data
@ToString
public class RuleEntity {
    /**
     * * 赠送方式：1-固定数量 2-金额比例
     */
    private Integer giveType;

    /**
     * * 赠送规则：1:随机一个  2:一起赠送
     */
    private Integer calrRule;

    /**
     * 倍数、金额
     */
    private BigDecimal giveCount;

    /**
     * 赠品名称
     */
    private String giveName;
    /**
     * 赠品促销金额
     */
    private BigDecimal givePromotionAmount;
    /**
     * 赠送策略
     */
    private List<RuleGiveEntity> gives;

    /**
     * 商品范围
     */
    private List<RuleGoodsScopeEntity> goodsScopes;
}
