/*
 * Carries one goods-scope row of a promotion rule, linking a promotion and group to a category,
 * goods item or SKU with prices, quantity and ordering indexes; Lombok @Data generates every
 * getter, setter, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RuleGoodsScopeEntity {

    private Long promotionId;
    private Long groupId;
    private Long categoryId;
    /**
     * 分类名称
     */
    private String categoryName;
    private String categoryCode;
    /**
     * 分类级别
     */
    private Integer categoryLevel;
    /**
     * 分类类别
     */
    private Integer categoryType;
    private Long goodsId;
    private String goodsCode;
    /**
     * 商品名称
     */
    private String goodsName;
    private Integer applyType;
    /**
     * 规格ID
     */
    private Long skuId;
    /**
     * 单位名称
     */
    private String saleUnit;
    private Integer channelType;
    /**
     * 零售价
     */
    private BigDecimal salePrice;
    private Integer calrRule;
    /**
     * 活动价
     */
    private BigDecimal promotionPrice;
    /**
     * 活动产品数量
     */
    private BigDecimal promotionNum;
    /**
     * 必选集团规则
     */
    private Integer requireType;
    /**
     * Wrapper Integer fields start as null rather than zero, so code sorting by these indexes must
     * handle unset values.
     */
    private Integer sortIndex;
    private Integer conditionIndex;

}
