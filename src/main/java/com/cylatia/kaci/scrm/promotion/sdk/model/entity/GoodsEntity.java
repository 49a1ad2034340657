/*
 * Holds one purchased goods line as it passes through promotion calculation: identity and category
 * ids, quantity, base, member and promotion prices, and the amounts each kind of promotion or
 * coupon takes off. Lombok generates the no-argument constructor, getters, setters, equals,
 * hashCode and toString, so every field is mutable and compared by value. The bundle and
 * combination child lists reuse this same type, so one line can nest further lines. The split
 * index starts at 1 for every new instance.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品实体
 */
@NoArgsConstructor
@Data
public class GoodsEntity implements Serializable {

    /** 商品id */
    private Long goodsId;
    /** 商品名称  */
    private String goodsName;
    /** 商品分类名称 */
    private String categoryName;
    /** 商品类目id */
    private Long categoryId;
    /** 一级类目id */
    private Long firstCategoryId;
    /** 二级类目id */
    private Long secondCategoryId;
    /** 商品skuID */
    private Long skuId;
    /** 商品单位 */
    private String saleUnit;
    /** 购买数量 */
    private BigDecimal buyCount;
    /** 普通价 */
    private BigDecimal salePrice;
    /** 每件涨价金额 */
    private BigDecimal increasePrice;
    /** 购买商品总金额 */
    private BigDecimal totalAmount;
    /** 用户已省金额 */
    private BigDecimal lessAmount;
    /** 会员价 */
    private BigDecimal vipPrice;
    /** 促销价 */
    private BigDecimal promotionPrice;
    /** 促销减免金额 */
    private BigDecimal promotionAmount;
    /** 涨价促销总减免金额 */
    private BigDecimal increasePromotionAmount;
    /** 加价购商品减免金额 */
    private BigDecimal markupPromotionAmount;
    /** 拼团商品减免金额 */
    private BigDecimal jardinierePromotionAmount;
    /** 优惠券实收金额 */
    private BigDecimal couponActualReceiptAmount;
    /** 商品类型 */
    private int goodsType;
    /** 扩展信息 */
    private String extInfo;
    /** 促销和优惠券优惠金额 */
    private BigDecimal promotionNum;
    /** 来源的订单号 */
    private String sourceCode;
    /** 是否称重商品 */
    private Integer isWeighting;
    /** 称重去零类型 */
    private Integer weightEraseZeroType;
    /**
     * 本品命中的活动ID
     */
    private Long promotionId;
    /**
     * 本品命中的优惠券活动ID
     */
    private Long couponId;
    /**
     * 商品命中的执行历史：同一个商品，被多个活动命中的集合
     */
    private List<GoodsPromotionEntity> executeHistorys;

    /** 当前商品的分割Index */
    private Long splitIndex = 1L;

    /** 套餐商品子明细 */
    private List<GoodsEntity> jardinieres;
    /** 组合商品子明细 */
    private List<GoodsEntity> details;

    /**
     * 关联的商品skuId
     */
    private Long relationSkuId;

    /**
     * 由关联skuId、skuId和分割Index生成的key
     */
    public String generateOtherKey() {
        // String concatenation writes a null Long as the text "null" rather than failing; for
        // example, relation SKU 5, SKU 7 and split index 1 give "5_7_1".
        return relationSkuId +"_" + skuId +"_"+splitIndex;
    }
}
