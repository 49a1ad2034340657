/*
 * Mutable bean holding rule attributes for one goods or category entry, with accessors generated
 * by Lombok; unlike ExecuteGoodsBo it is not Serializable.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 活动引擎所需的参数
 */
@Data
public class GoodsEngineBo {
    private Long categoryId;
    private Integer applyType;
    private Integer requireType;
    private Long skuId;
    private BigDecimal promotionPrice;
    /**
     * 分类层级
     */
    private Integer categoryLevel;
    /**
     * 分类类型
     */
    private Integer categoryType;
    /**
     * 商品范围类型
     */
    private Integer goodsScopeType;

    /**
     * Leaves every field null until set.
     */
    public GoodsEngineBo() {
    }
}
