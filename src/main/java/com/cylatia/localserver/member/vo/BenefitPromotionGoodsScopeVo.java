/*
 * Lombok's @Data generates getters, setters, equals/hashCode and toString for this flat record of
 * one goods entry in a benefit promotion's scope, holding category, goods, SKU, channel, price and
 * per-card-level member price fields.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 权益营销活动指定商品VO
 */
@Data
public class BenefitPromotionGoodsScopeVo extends BaseVo {

    /**
     * The category fields sit beside the goods and SKU fields below in one object, so a single
     * entry carries both the category level and the item level.
     */
    private Long categoryId;

    private String categoryName;

    private String categoryCode;

    /**
     * This is the category's level in its hierarchy; parentCategoryName below holds the
     * first-level category's name.
     */
    private Integer categoryLevel;

    private Integer categoryType;

    /** 商品id */
    private Long goodsId;

    /** 商品编码 */
    private String goodsCode;

    private String goodsName;

    /** 匹配类型 */
    private Integer applyType;

    /** skuId*/
    private Long skuId;
    /** 销售单位 */
    private String saleUnit;
    /** 渠道 */
    private Integer channelType;

    /** 零售价 */
    private String salePrice;
    /** 考核价 */
    private String promotionPrice;
    /** 考核数 */
    private String promotionNum;
    /** 选择优先级 */
    private Integer requireType;

    /** 排序索引*/
    private Integer sortIndex;

    /** 条件组索引*/
    private Integer conditionIndex;

    /** 是否有效 */
    private Integer isActive;

    /** 是否展示图片 */
    private Integer exitPicture;

    /** 图片地址*/
    private String picture;

    /** 一级类目名称 */
    private String parentCategoryName;

    /** 卡等级id */
    private Long cardLevelId;
    /** 堂食会员价 */
    private BigDecimal eatInVipPrice;
    /** 外带会员价 */
    private BigDecimal outerWheatVipPrice;
    /** 自取会员价 */
    private BigDecimal selfPickVipPrice;
    /** 配送会员价 */
    private BigDecimal distributionVipPrice;
}
