/*
 * Holds one tag entry for a goods item as a serializable value object, tying a main goods id to a
 * tag goods and SKU with its prices, per-user, per-order and per-table purchase limits, buffet
 * type, sort order and active flag.
 */
package com.cylatia.localserver.base.bean.dataSync;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields.
 */
@Data
public class GoodsTagDetail implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 5277884860202673919L;

    /** 商户id */
    private Long groupId;

    /** 门店id */
    private Long orgId;

    /** 主商品id */
    private Long goodsId;

    /** 标签id */
    private Long tagId;

    /** 标签商品id */
    private Long tagGoodsId;

    /** 标签商品名称 */
    private String tagGoodsName;

    /** 标签sku id */
    private Long tagSkuId;

    /** 是否手动添加，1-手动配置，0-默认配置 */
    private Integer isDefaultRec;

    /** 原价 */
    private BigDecimal amount;

    /** 售价 */
    private BigDecimal salePrice;

    /** 优惠前原价 */
    private BigDecimal referPrice;

    /** 加价 */
    private BigDecimal plusPrice;

    /** 减价 */
    private BigDecimal reducePrice;

    /** 单用户最大购买 */
    private Integer singlePerMax;

    /** 单次下单最大限制 */
    private Integer singleTimeMax;

    /** 单桌商品累计最大购买量 */
    private Integer singleTableMax;

    /** 自助点餐商品类型,1-主商品,2-附属商品 */
    private Integer buffetType;

    /** 排序 */
    private Integer sortIndex;

    /** 是否激活 */
    private Integer isActive;

}
