package com.cylatia.localserver.biz.common.enums.promotion;

/**
 * 营销活动类型（与营销引擎、云端活动的 promotionType 一致）
 */
public enum PromotionTypeEnum {

    /**
     * 非营销活动（支付科目）
     */
    PAY_SUBJECT(0, "支付科目"),

    /**
     * 满减/每满减
     */
    REDUCE(101, "满减"),

    /**
     * 满折
     */
    DISCOUNT(103, "满折"),

    /**
     * 满赠/每满赠
     */
    GIVE(104, "满赠"),

    /**
     * 换购
     */
    EXCHANGE(105, "换购"),

    /**
     * 买减
     */
    BUY_REDUCE(201, "买减"),

    /**
     * 会员价
     */
    VIP_PRICE(301, "会员价"),

    /**
     * 会员折扣
     */
    VIP_DISCOUNT(302, "会员折扣"),

    /**
     * 权益特价
     */
    BENEFIT_SPECIAL(303, "权益特价"),

    /**
     * 权益折扣
     */
    BENEFIT_DISCOUNT(304, "权益折扣"),

    /**
     * 余额支付
     */
    BALANCE_PAYMENT(401, "余额支付"),

    /**
     * 积分支付
     */
    POINTS_PAYMENT(402, "积分支付"),

    /**
     * 礼品卡支付
     */
    GIFT_CARD_PAYMENT(403, "礼品卡支付"),

    /**
     * 折扣券
     */
    DISCOUNT_COUPON(2001, "折扣券"),

    /**
     * 代金券
     */
    VOUCHER_COUPON(2002, "代金券"),

    /**
     * 特价券
     */
    SPECIAL_COUPON(2003, "特价券"),

    /**
     * 兑换券
     */
    EXCHANGE_COUPON(2004, "兑换券"),

    /**
     * 买赠券
     */
    BUY_GIVE_COUPON(2005, "买赠券"),

    /**
     * 第M件折扣券
     */
    SECOND_DISCOUNT_COUPON(2006, "第M件折扣券"),

    /**
     * 团购代金券
     */
    GROUP_BUYING(5001, "团购代金券"),

    /**
     * 团购商品券
     */
    GROUP_BUYING_GOODS(5002, "团购商品券"),

    /**
     * 线下团购
     */
    OFFLINE_GROUP_BUYING(5003, "线下团购"),

    /**
     * POS折扣（单品折扣、整单折扣、套餐）
     */
    POS_DISCOUNT(9001, "POS折扣"),

    /**
     * POS减免（单品减免、整单减免、赠送）
     */
    POS_REDUCE(9002, "POS减免");

    private final Integer type;

    private final String name;

    PromotionTypeEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return this.type;
    }

    /**
     * 按类型取名称，未知类型返回空字符串
     */
    public static String getName(Integer type) {
        for (PromotionTypeEnum promotionType : values()) {
            if (promotionType.type.equals(type)) {
                return promotionType.name;
            }
        }
        return "";
    }

    public static boolean isGive(Integer type) {
        return GIVE.type.equals(type);
    }

    public static boolean isExchange(Integer type) {
        return EXCHANGE.type.equals(type);
    }

    /**
     * 优惠券：折扣券、代金券、特价券、兑换券、买赠券、第M件折扣券
     */
    public static boolean isCoupon(Integer type) {
        return DISCOUNT_COUPON.type.equals(type) || VOUCHER_COUPON.type.equals(type)
                || SPECIAL_COUPON.type.equals(type) || EXCHANGE_COUPON.type.equals(type)
                || BUY_GIVE_COUPON.type.equals(type) || SECOND_DISCOUNT_COUPON.type.equals(type);
    }

    /**
     * 关联商品的优惠券：特价券、兑换券
     */
    public static boolean isCouponRelatedGoods(Integer type) {
        return SPECIAL_COUPON.type.equals(type) || EXCHANGE_COUPON.type.equals(type);
    }

    /**
     * 团购券：团购代金券、团购商品券（不含线下团购）
     */
    public static boolean isGroupBuying(Integer type) {
        return GROUP_BUYING.type.equals(type) || GROUP_BUYING_GOODS.type.equals(type);
    }

    /**
     * 会员活动：会员价、会员折扣
     */
    public static boolean isMemberPromotion(Integer type) {
        return VIP_PRICE.type.equals(type) || VIP_DISCOUNT.type.equals(type);
    }

    /**
     * 权益活动：权益特价、权益折扣
     */
    public static boolean isBenefitPromotion(Integer type) {
        return BENEFIT_SPECIAL.type.equals(type) || BENEFIT_DISCOUNT.type.equals(type);
    }

    /**
     * 会员个人资产：余额、积分、礼品卡、优惠券
     */
    public static boolean isPersonalAssets(Integer type) {
        return BALANCE_PAYMENT.type.equals(type) || POINTS_PAYMENT.type.equals(type)
                || GIFT_CARD_PAYMENT.type.equals(type) || isCoupon(type);
    }

    /**
     * POS端优惠：POS折扣、POS减免
     */
    public static boolean isPosPromotion(Integer type) {
        return POS_DISCOUNT.type.equals(type) || POS_REDUCE.type.equals(type);
    }
}
