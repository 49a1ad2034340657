/*
 * Maps each promotion type code to the calculator class that handles it, and getEnum looks a
 * constant up by code. Some codes sit on more than one constant, and some classes serve more than
 * one code. For a shared code, the class found depends on declaration order.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;

import java.util.Objects;

public enum PromotionTypeCalrRelation {

    ORDER_REDUCE(PromotionTypeEnum.REDUCE.getType(), OrderReduceCalr.class),
    ORDER_GIVE(PromotionTypeEnum.GIVE.getType(), OrderGiveCalr.class),
    ORDER_REBATE(PromotionTypeEnum.DISCOUNT.getType(), OrderDiscountCalr.class),
    SPECIAL_OFFER(PromotionTypeEnum.SPECIAL_OFFER.getType(), SpecialOfferCalr.class),
    VIP_DISCOUNT(PromotionTypeEnum.VIP_DISCOUNT.getType(), VipDiscountCalr.class),
    VIP_PRICE(PromotionTypeEnum.VIP_PRICE.getType(), VipPriceCalr.class),
    /**
     * Shares the VIP_DISCOUNT type code with the constant above, so getEnum never returns this
     * one; it is reachable only by name or through values(). The same holds for
     * PROMOTION_VIP_PRICE and MORE_COMBINE_PROMOTION.
     */
    PROMOTION_VIP_DISCOUNT(PromotionTypeEnum.VIP_DISCOUNT.getType(), PromotionVipDiscountCalr.class),
    PROMOTION_VIP_PRICE(PromotionTypeEnum.VIP_PRICE.getType(), PromotionVipPriceCalr.class),
    BUY_THEN_FREE(PromotionTypeEnum.BUY_THEN_FREE.getType(), BuyThenFreeCalr.class),
    SECOND_DISCOUNT(PromotionTypeEnum.SECOND_DISCOUNT.getType(), SecondDiscountCalr.class),

    VOUCHER_COUPON(PromotionTypeEnum.VOUCHER_COUPON.getType(),VoucherCouponCalr.class),
    DISCOUNT_COUPON(PromotionTypeEnum.DISCOUNT_COUPON.getType(),DiscountCouponCalr.class),
    EXCHANGE_COUPON(PromotionTypeEnum.EXCHANGE_COUPON.getType(),ExchangeCouponCalr.class),
    BUY_GIVE_COUPON(PromotionTypeEnum.BUY_GIVE_COUPON.getType(),BuyGiveCouponCalr.class),
    COMBINE_PROMOTION(PromotionTypeEnum.COMBINE_PROMOTION.getType(),CombinePromotionCalr.class),
    MORE_COMBINE_PROMOTION(PromotionTypeEnum.COMBINE_PROMOTION.getType(),MoreCombinePromotionCalr.class),

    EXCHANGE(PromotionTypeEnum.EXCHANGE.getType(), PromotionExchangeCalr.class),

    //优惠券
    SPECIAL_COUPON(PromotionTypeEnum.SPECIAL_COUPON.getType(), SpecialCouponCalr.class),
    /**
     * Benefit types reuse the calculator classes of their ordinary counterparts.
     */
    BENEFIT_SPECIAL_OFFER(PromotionTypeEnum.BENEFIT_SPECIAL_OFFER.getType(), SpecialOfferCalr.class),
    BENEFIT_DISCOUNT(PromotionTypeEnum.BENEFIT_DISCOUNT.getType(), OrderDiscountCalr.class),
    //充值优惠
    RECHARGE_PROMOTION(PromotionTypeEnum.RECHARGE_PROMOTION.getType(), RechargePromotionCalr.class),

    DISCOUNT_PAY(PromotionTypeEnum.DISCOUNT_PAY.getType(),DiscountPayCalr.class),
    SECOND_DISCOUNT_COUPON(PromotionTypeEnum.SECOND_DISCOUNT_COUPON.getType(), SecondDiscountCouponCalr.class),
    GROUP_BUY_COUPON(PromotionTypeEnum.GROUP_BUY_COUPON.getType(),GroupBuyVoucherCouponCalr.class),
    GROUP_BUY_EXCHANGE_COUPON(PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON.getType(), GroupBuyExchangeCouponCalr.class),
    DELIVERY_FEE_DISCOUNT_PROMOTION(PromotionTypeEnum.DELIVERY_FEE_DISCOUNT.getType(), DeliveryFeeDiscountPromotionCalr.class),
    GOODS_RECOMMEND(PromotionTypeEnum.GOODS_RECOMMEND.getType(), GoodsRecommendCalr.class),
    FULL_QUANTITY_GOODS_DISCOUNT(PromotionTypeEnum.FULL_QUANTITY_GOODS_DISCOUNT.getType(), FullQuantityGoodsDiscountCalr.class);


    private int code;

    /**
     * Raw Class of the calculator for this code, returned unchanged by getCalClass.
     */
    private Class calClass;

    PromotionTypeCalrRelation(int code, Class calClass) {
        this.code = code;
        this.calClass = calClass;
    }

    public int getCode() {
        return code;
    }

    public Class getCalClass() {
        return calClass;
    }

    /**
     * Scans in declaration order and returns the first constant whose code equals type, or null
     * for a null or unknown type. The null check must stay first because the comparison unboxes
     * type.
     */
    public static PromotionTypeCalrRelation getEnum(Integer type) {
        if (Objects.isNull(type)) {
            return null;
        }
        for (PromotionTypeCalrRelation ele : values()) {
            if (ele.getCode() == type) {
                return ele;
            }
        }
        return null;
    }
}
