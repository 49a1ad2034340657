/*
 * Lists promotions for an order as option entries, disabled entries and promotions to execute, and
 * defines the nested entry types. CustomerCouponResponse and ExecutePromotionResponse reuse
 * OptionPromotion from here, so a change to it affects all three responses.
 */
package com.cylatia.localserver.promotion.vo;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

@Getter
@Setter
public class GetPromotionResponse {

    private List<OptionPromotion> optionList;

    private List<OptionPromotion> disableList;

    private List<Promotion> executeList;

    /**
     * The same three flags as in ExecutePromotionResponse, each starting at 1.
     */
    private Integer balanceCanUse = 1;
    private Integer giftCardCanUse = 1;
    private Integer pointCanUse = 1;

    /**
     * One promotion entry holding its amounts, gift choices as GiveOption items, its coupons as
     * Coupon items and a failure reason; noAuth starts at 0 while every other field starts null.
     */
    @Getter
    @Setter
    public static class OptionPromotion {
        private Long promotionId;
        private String promotionName;
        private String promotionShowName;
        private Integer promotionType;
        private BigDecimal promotionAmount;

        /**
         * giveCount is a BigDecimal rather than an integer, so it can hold fractional quantities.
         */
        private List<GiveOption> gives;
        private BigDecimal giveCount;

        private BigDecimal maxPromotion;

        private List<Coupon> coupons;
        private String failReason;
        private Integer noAuth = 0;
        private Integer accountType;
        private List<Long> accountIds;
    }

    @Getter
    @Setter
    public static class GiveOption {
        private Long skuId;
        private String goodsName;
        private String specs;
        private BigDecimal salesPrice;
        private BigDecimal promotionPrice;
        private BigDecimal limitCount;
    }

    /**
     * Coupon keeps couponValue and couponRealValue as separate amounts, and its Integer and Long
     * fields stay null until set.
     */
    @Getter
    @Setter
    public static class Coupon {
        private Long couponId;
        private String couponNo;

        private String giftName;
        private String giftImg;
        private BigDecimal couponValue;
        private BigDecimal couponRealValue;

        private BigDecimal promotionAmount;

        private Long startTime;
        private Long endTime;

        private Integer isAvailable;

        private String usableScene;

    }

}
