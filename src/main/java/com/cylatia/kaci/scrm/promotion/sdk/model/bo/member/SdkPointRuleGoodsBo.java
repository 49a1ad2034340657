/*
 * Holds one goods or category entry of a point rule, tying a group and rule id to category, goods
 * and SKU identity, channel, sort order and prices. Original price, promotion price and promotion
 * quantity are BigDecimal, so decimal amounts stay exact.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class SdkPointRuleGoodsBo implements Serializable {
    /**
     * 享受商品的分组
     */
    private Long groupId;

    /***
     * 积分规则id
     */
    private Long pointRuleId;

    /***
     * 品类Id
     */
    private Long categoryId;

    /***
     * 品类编码
     */
    private String categoryCode;

    /***
     * 品类名称
     */
    private String categoryName;

    /***
     * 品类等级
     */
    private Integer categoryLevel;

    /***
     * 品类/商品类型
     */
    private Integer categoryType;


    /**
     * 商品id 管家
     */
    private Long goodsId;


    /**
     * 商品编码
     */
    private String goodsCode;

    /***
     * 商品名称
     */
    private String goodsName;

    /**
     * 应用筛选条件
     */
    private Integer applyType;


    /***
     * SKU id
     */
    private Long skuId;

    /***
     * 购买单位
     */
    private String saleUnit;

    /***
     * 渠道
     */
    private Integer channelType;

    /***
     * 原价
     */
    private BigDecimal salePrice;

    /***
     * 促销价
     */
    private BigDecimal promotionPrice;

    /***
     * 促销数量
     */
    private BigDecimal promotionNum;

    /***
     * 0＝必须有的商品；
     * 1＝囤货商品；
     */
    private Integer requireType;


    /**
     * 排序方式
     */
    private Integer sortIndex;

    /**
     * 折扣所属品类名称
     */
    private String parentCategoryName;
    /**
     * 营销配置id
     *  代表是一起存在方式
     */
    private Long marketingConfId;

}
