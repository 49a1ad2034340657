/*
 * Holds one row of the goods scope of a marketing configuration: the category, goods and SKU it
 * covers, with sale unit, channel, price and sorting fields. Lombok @Data generates the accessors,
 * toString, equals and hashCode; by default equals and hashCode compare only the fields declared
 * here, not those inherited from BaseVo.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * 营销适用商品信息关联表
 */
@Data
public class BenefitMarketingGoodsScopeVo extends BaseVo {

    private Long categoryId;

    private String categoryName;

    /**
     * 品类级别
     */
    private Integer categoryLevel;

    private Integer categoryType;

    private String categoryCode;

    /**
     * 商品id
     */
    private Long goodsId;

    private String goodsCode;

    private String goodsName;
    /**
     * 适用类型
     */
    private Integer applyType;
    /**
     * 规格id
     */
    private Long skuId;
    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 渠道类型
     */
    private Integer channelType;

    /**
     * The sale price and the promotion price are strings, so callers must parse them before doing
     * any arithmetic.
     */
    private String salePrice;

    /**
     * 促销价格
     */
    private String promotionPrice;

    private String promotionNum;

    private Integer requireType;

    private Integer sortIndex;

    private Integer isActive;

    private String parentCategoryName;

    private Long marketingConfId;
}
