/*
 * Carries one goods item's promotion result as a Lombok @Data bean, so each field gets generated
 * getters, setters, equals, hashCode and toString: the discount amount and type, participation
 * method, activity, chosen coupons, separate amounts for discount, markup-purchase and combo
 * promotions, and a per-item combo breakdown held as JardiniereGoodsPromotionBo entries.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品优惠最小单元
 */
@Data
public class GoodsPromotionBo implements Serializable {
    /**
     * 优惠金额
     */
    private BigDecimal promotionAmount;
    /**
     * 营销类型
     */
    private Integer promotionType;
    /**
     * 参与方式
     */
    private int joinType;
    /**
     * 营销活动id
     */
    private Long promotionId;

    /**
     * 活动赠品id
     */
    private String voucherGiftId;
    /**
     * 点了哪些券
     */
    private List<CouponResultEntity> coupons;
    /**
     * 从券实收金额
     */
    private BigDecimal couponActualReceiptAmount;

    /**
     * 满减/打折/赠品折扣后商品优惠金额
     */
    private BigDecimal increasePromotionAmount;

    /**
     * 加价购活动商品优惠金额
     */
    private BigDecimal markupPromotionAmount;

    /**
     * 套餐优惠金额
     */
    private BigDecimal jardinierePromotionAmount;

    /**
     * 套餐优惠金额明细
     * <br/>
     * 组合套餐售卖的时候，每一个套餐明细对应的优惠金额
     * <br/>
     * 固定套餐售卖的时候，主商品分摊到当前商品的金额
     */
    private List<JardiniereGoodsPromotionBo> jardiniereGoodsPromotions;

    /**
     * Like the other list fields, nothing initialises it, so it stays null until a setter is
     * called.
     */
    private List<DetailGoodsPromotionBo> detailPromotions;

}
