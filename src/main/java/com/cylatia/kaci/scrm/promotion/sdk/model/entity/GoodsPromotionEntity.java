/*
 * Holds one goods item's promotion result: discount amounts, the promotion id and type, coupons
 * and the SKU it applies to. Child results can nest in two lists, so one entry can head a tree of
 * further entries. Lombok builds accessors and field-by-field equality, and generateOtherKey joins
 * the two SKU ids and the split index into a string key.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Title: GoodsPromotionEntity.java
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class GoodsPromotionEntity implements Serializable {

    //优惠金额
    private BigDecimal promotionAmount;
    //活动id
    private Long promotionId;
    //加价优惠
    private BigDecimal increasePromotionAmount;
    //营销加价
    private BigDecimal markupPromotionAmount;
    //称斤优惠
    private BigDecimal jardinierePromotionAmount;
    //易赚券
    private List<CouponResultEntity> coupons;
    //商品营销类型
    private Integer promotionType;
    //称斤优惠
    private List<GoodsPromotionEntity> jardiniereGoodsPromotions;
    /**
     * Same element type as the enclosing class.
     */
    private List<GoodsPromotionEntity> detailPromotions;
    //易赚券实收金额
    private BigDecimal couponActualReceiptAmount;
    //关联skuId
    private Long relationSkuId;
    //skuId
    private Long skuId;
    /**
     * Defaults to 1, so relationSkuId 10 and skuId 20 give key "10_20_1" unless it is set.
     */
    private Long splitIndex = 1L;
    private String extInfo;

    public String generateOtherKey() {
        // A null id is joined as the text "null", e.g. "null_20_1".
        return this.relationSkuId + "_" + this.skuId + "_" + this.splitIndex;
    }

}
