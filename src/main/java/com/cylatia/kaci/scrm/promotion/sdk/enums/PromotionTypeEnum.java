package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 活动类型（promotion_type）。
 * qlExpressName 为规则脚本调用的计算函数名，QLExpressExecute 按它注册各类型的计算器；
 * execOrder 为未配置执行顺序时的默认执行顺序。
 */
public enum PromotionTypeEnum {
    // 整单活动
    REDUCE(101, "满减", "满减计算", 3),
    DISCOUNT(103, "满折", "满折计算", 3),
    GIVE(104, "满赠", "满赠计算", 3),
    EXCHANGE(105, "换购", "换购计算", 3),
    DELIVERY_FEE_DISCOUNT(106, "配送费优惠", "配送费优惠计算", 3),
    FULL_QUANTITY_GOODS_DISCOUNT(107, "满件优惠", "满件优惠计算", 2),
    // 单品活动
    SPECIAL_OFFER(201, "特价", "特价计算", 2),
    BUY_THEN_FREE(202, "买M免N", "买M免N计算", 2),
    SECOND_DISCOUNT(203, "第二件折扣", "第二件折扣计算", 2),
    COMBINE_PROMOTION(204, "组合优惠", "组合优惠计算", 2),
    MORE_COMBINE_PROMOTION(205, "多组组合优惠", "多组组合优惠计算", 2),
    GOODS_RECOMMEND(206, "商品推荐", "商品推荐计算", 2),
    // 会员与权益
    VIP_PRICE(301, "会员价", "会员价计算", 1),
    VIP_DISCOUNT(302, "会员折扣", "会员折扣计算", 1),
    BENEFIT_SPECIAL_OFFER(303, "权益特价", "权益特价计算", 1),
    BENEFIT_DISCOUNT(304, "权益折扣", "权益折扣计算", 1),
    // 支付，没有计算函数
    BALANCE_PAY(401, "余额支付", "", 7),
    POINT_PAY(402, "积分支付", "", 7),
    GIFR_CARD_PAY(403, "礼品卡支付", "", 7),
    // 优惠券（与礼品类型 gift_type 同值）
    DISCOUNT_COUPON(2001, "折扣券", "折扣券计算", 4),
    VOUCHER_COUPON(2002, "代金券", "代金券计算", 4),
    SPECIAL_COUPON(2003, "特价券", "特价券计算", 4),
    EXCHANGE_COUPON(2004, "兑换券", "兑换券计算", 4),
    BUY_GIVE_COUPON(2005, "买赠券", "买赠券计算", 4),
    SECOND_DISCOUNT_COUPON(2006, "第M件折扣券", "第M件折扣券计算", 4),
    // 支付时机的活动
    RECHARGE_PROMOTION(4001, "储值活动", "储值活动计算", 6),
    DISCOUNT_PAY(4002, "优惠买单", "优惠买单计算", 6),
    // 团购券，见 GroupBuyEngineUtil 的脚本模板
    GROUP_BUY_COUPON(5001, "团购代金劵", "团购代金劵计算", 5),
    GROUP_BUY_EXCHANGE_COUPON(5002, "团购商品劵", "团购菜品劵计算", 5),
    ;

    /**
     * 类型
     **/
    private int type;

    /**
     * 名称
     **/
    private String name;

    /**
     * 规则脚本中的计算函数名
     **/
    private String qlExpressName;

    /**
     * 默认执行顺序
     **/
    private Integer execOrder;

    PromotionTypeEnum(int type, String name, String qlExpressName, Integer execOrder) {
        this.type = type;
        this.name = name;
        this.qlExpressName = qlExpressName;
        this.execOrder = execOrder;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getQlExpressName() {
        return qlExpressName;
    }

    public Integer getExecOrder() {
        return execOrder;
    }

    public boolean isCoupon() {
        return isCoupon(type);
    }

    /**
     * 未知类型返回null
     */
    public static PromotionTypeEnum getEnum(Integer type) {
        if (Objects.isNull(type)) {
            return null;
        }
        for (PromotionTypeEnum pte : values()) {
            if (pte.type == type) {
                return pte;
            }
        }
        return null;
    }

    /**
     * 活动中配置的会员价、会员折扣（PromotionVip*Calr）使用的计算函数名
     */
    public static String getPromotionExpressName(PromotionTypeEnum promotionTypeEnum) {
        return "活动" + promotionTypeEnum.getQlExpressName();
    }

    private static boolean is(PromotionTypeEnum promotionTypeEnum, Integer type) {
        return Objects.nonNull(type) && promotionTypeEnum.type == type;
    }

    public static boolean isBenefit(Integer type) {
        return is(BENEFIT_SPECIAL_OFFER, type) || is(BENEFIT_DISCOUNT, type);
    }

    public static boolean isBuyGiveCoupon(Integer type) {
        return is(BUY_GIVE_COUPON, type);
    }

    /**
     * 需选择商品的活动：满赠、换购
     */
    public static boolean isChoose(Integer type) {
        return is(GIVE, type) || is(EXCHANGE, type);
    }

    public static boolean isCom(Integer type) {
        return is(COMBINE_PROMOTION, type) || is(MORE_COMBINE_PROMOTION, type);
    }

    public static boolean isCoupon(Integer type) {
        return is(DISCOUNT_COUPON, type) || is(VOUCHER_COUPON, type) || is(SPECIAL_COUPON, type)
                || is(EXCHANGE_COUPON, type) || is(BUY_GIVE_COUPON, type) || is(SECOND_DISCOUNT_COUPON, type);
    }

    public static boolean isCouponOrGroupBuy(Integer type) {
        return isCoupon(type) || isGroupBuy(type);
    }

    public static boolean isDiscountPay(Integer type) {
        return is(DISCOUNT_PAY, type);
    }

    public static boolean isGoodsRecommend(Integer type) {
        return is(GOODS_RECOMMEND, type);
    }

    public static boolean isGroupBuy(Integer type) {
        return is(GROUP_BUY_COUPON, type) || is(GROUP_BUY_EXCHANGE_COUPON, type);
    }

    /**
     * POS时机的活动：不参与团购计算（groupBuyCalr 为否）时的团购券，直接按执行结果记录
     */
    public static boolean isPosExecute(Integer type, Integer groupBuyCalr) {
        return isGroupBuy(type) && YesOrNoEnum.NO.getValue().equals(groupBuyCalr);
    }

    public static boolean isRecharge(Integer type) {
        return is(RECHARGE_PROMOTION, type);
    }

    /**
     * 优惠不落在商品本身的活动，不打折商品也可参与：满赠、换购、配送费优惠
     */
    public static boolean isSpecialUndiscountTypes(Integer type) {
        return is(GIVE, type) || is(EXCHANGE, type) || is(DELIVERY_FEE_DISCOUNT, type);
    }

    public static boolean isVip(Integer type) {
        return isVipPrice(type) || isVipDiscount(type);
    }

    public static boolean isVipDiscount(Integer type) {
        return is(VIP_DISCOUNT, type);
    }

    public static boolean isVipPrice(Integer type) {
        return is(VIP_PRICE, type);
    }
}
