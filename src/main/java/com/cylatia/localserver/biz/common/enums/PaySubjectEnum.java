/*
 * Maps each payment or settlement subject to a prefixed key, a numeric code string and a display
 * label, and groups the codes into sets that other code tests against. Every lookup and grouping
 * here works on code, not key. getByCode scans the constants in declaration order, the list
 * methods and predicates compare against fixed constants, and the promotion map links six
 * balance-like subjects to promotion type numbers. The leading digits of code group the subjects,
 * for example 3001xxxx for member payments and 4001xxxx for vouchers.
 */
package com.cylatia.localserver.biz.common.enums;

import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.common.enums.IEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付/交易科目 枚举
 */
public enum PaySubjectEnum implements IEnum {
    CASH("ps_10010001", "10010001", "人民币"),
    WECHAT("ps_20010001", "20010001", "微信"),
    ALIPAY("ps_20010004", "20010004", "支付宝"),
    QUICK_PASS("ps_20010007", "20010007", "云闪付"),
    MACAU_PASS("ps_20010011", "20010011", "澳门通"),
    MEMBER_CASH_VALUE("ps_30010001", "30010001", "会员现金卡值"),
    MEMBER_GIFT_VALUE("ps_30010002", "30010002", "会员赠送卡值"),
    MEMBER_POINTS_DEDUCTION("ps_30010003", "30010003", "会员积分抵现"),
    MEMBER_CREDIT_GRANTING("ps_30010004", "30010004", "会员授信"),
    POINTS_EXCHANGE("ps_30010005", "30010005", "积分兑换"),
    MEMBER_PRICE("ps_30010006", "30010006", "会员优惠"),
    MEMBER_DISCOUNT("ps_30010007", "30010007", "会员折扣"),
    BENEFIT_SPECIAL("ps_30010008", "30010008", "权益卡优惠"),
    GIFT_CARD("ps_30010009", "30010009", "礼品卡"),
    MEAL_SUBSIDY("ps_30010010", "30010010", "餐补"),
    SYSTEM_VOUCHER("ps_40010001", "40010001", "系统优惠券"),
    MEITUAN_VOUCHER("ps_40010002", "40010002", "美团券"),
    DOUYIN_VOUCHER("ps_40010003", "40010003", "抖音券"),
    MIYA_VOUCHER("ps_40010004", "40010004", "米雅券"),
    OFFLINE_GROUP_BUYING("ps_40010005", "40010005", "线下团购"),
    KUAISHOU_VOUCHER("ps_40010006", "40010006", "快手券"),
    JINGDONG_VOUCHER("ps_40010007", "40010007", "京东券"),
    TAOBAO_VOUCHER("ps_40010008", "40010008", "淘宝闪购团购"),
    MEITUAN_MERCHANT_DISCOUNT("ps_40010009", "40010009", "美团券商家优惠"),
    GAODE_VOUCHER("ps_40010010", "40010010", "高德券"),
    MT_DISCOUNT("ps_50010002", "50010002", "美团优惠"),
    MT_COMMISSION("ps_50010003", "50010003", "美团外卖服务费/佣金"),
    /**
     * ELM_DISCOUNT and ELM_COMMISSION reuse the codes of MT_DISCOUNT and MT_COMMISSION but keep
     * their own keys, so only key tells each pair apart; getByCode("50010002") returns MT_DISCOUNT
     * because it is declared first.
     */
    ELM_DISCOUNT("ps_50010005", "50010002", "淘宝闪购·餐饮优惠"),
    ELM_COMMISSION("ps_50010006", "50010003", "淘宝闪购·餐饮服务费/佣金"),
    ITEM_DISCOUNT("ps_60010001", "60010001", "单品优惠"),
    ORDER_DISCOUNT("ps_60010002", "60010002", "整单优惠"),
    MARKETING("ps_60010003", "60010003", "营销优惠"),
    COMBO_DISCOUNT("ps_60010004", "60010004", "组合品优惠"),
    PRODUCT_SUBMISSION("ps_60010005", "60010005", "商品赠送"),
    ROUNDING_AMOUNT("ps_60010006", "60010006", "系统抹零"),
    MANUAL_ROUND_DOWN("ps_60010007", "60010007", "手动抹零"),
    WECHAT_SUPPLEMENT("ps_70010001", "70010001", "微信补录"),
    ALIPAY_SUPPLEMENT("ps_70010002", "70010002", "支付宝补录"),
    QUICK_PASS_SUPPLEMENT("ps_70010003", "70010003", "云闪付补录"),
    THIRD_MEMBER_CASH_VALUE("ps_90010001", "90010001", "三方会员现金卡值"),
    THIRD_MEMBER_GIFT_VALUE("ps_90010002", "90010002", "三方会员赠送卡值"),
    CASH_PLEDGE("ps_130010001", "130010001", "押金")

    ;

    /**
     * Key is the code with a "ps_" prefix for every constant except the two ELM ones; nothing in
     * this enum reads it besides its getter.
     */
    private final String key;
    private final String code;
    private final String message;

    PaySubjectEnum(String key, String code, String message) {
        this.key = key;
        this.code = code;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the first constant whose code equals the argument, or null when none matches; a null
     * argument also yields null because String.equals(null) is false.
     */
    public static PaySubjectEnum getByCode(String code) {
        for (PaySubjectEnum pse : PaySubjectEnum.values()) {
            if (pse.code.equals(code)) {
                return pse;
            }
        }
        return null;
    }

    /**
     * Builds a new fixed-size list of six codes from the 6001 series; MANUAL_ROUND_DOWN is not
     * among them.
     */
    public static List<String> getBillDiscountSubjectCode() {
        return Arrays.asList(ITEM_DISCOUNT.code,
                ORDER_DISCOUNT.code,
                MARKETING.code,
                COMBO_DISCOUNT.code,
                PRODUCT_SUBMISSION.code,
                ROUNDING_AMOUNT.code);
    }

    /**
     * Nine voucher codes from the 4001 series; MEITUAN_MERCHANT_DISCOUNT is left out.
     */
    public static List<String> getVoucherSubjectCode() {
        return Arrays.asList(SYSTEM_VOUCHER.code,
                MEITUAN_VOUCHER.code,
                DOUYIN_VOUCHER.code,
                MIYA_VOUCHER.code,
                OFFLINE_GROUP_BUYING.code,
                KUAISHOU_VOUCHER.code,
                JINGDONG_VOUCHER.code,
                TAOBAO_VOUCHER.code,
                GAODE_VOUCHER.code);
    }

    /**
     * True for six platform voucher codes only; SYSTEM_VOUCHER, MIYA_VOUCHER and
     * OFFLINE_GROUP_BUYING give false here. Null or empty input gives false before any comparison
     * runs.
     */
    public static boolean isGroupBuying(String code) {
        return StringUtils.isNotEmpty(code) && (MEITUAN_VOUCHER.getCode().equals(code)
                || DOUYIN_VOUCHER.getCode().equals(code)
                || KUAISHOU_VOUCHER.getCode().equals(code)
                || JINGDONG_VOUCHER.getCode().equals(code)
                || TAOBAO_VOUCHER.getCode().equals(code)
                || GAODE_VOUCHER.getCode().equals(code)
        );
    }

    /**
     * Covers only the store's own member cash and gift values; the THIRD_MEMBER codes give false.
     */
    public static boolean isMemberBalance(String code) {
        return StringUtils.isNotEmpty(code) && (MEMBER_CASH_VALUE.getCode().equals(code)
                || MEMBER_GIFT_VALUE.getCode().equals(code)
        );
    }

    /**
     * Accepts exactly the six codes that are keys of PROMOTION_PAY_TYPE_MAP, so adding a subject
     * to one of the two without the other makes them disagree.
     */
    public static boolean isJoinMutexShare(String code) {
        return StringUtils.isNotEmpty(code) && (MEMBER_CASH_VALUE.getCode().equals(code)
                || MEMBER_GIFT_VALUE.getCode().equals(code)
                || THIRD_MEMBER_CASH_VALUE.getCode().equals(code)
                || THIRD_MEMBER_GIFT_VALUE.getCode().equals(code)
                || MEMBER_POINTS_DEDUCTION.getCode().equals(code)
                || GIFT_CARD.getCode().equals(code)
        );
    }

    /**
     * 以支付科目code为key，查询对应的营销方式type
     */
    private static final Map<String, Integer> PROMOTION_PAY_TYPE_MAP = buildPromotionPayTypeMap();

    /**
     * Runs during class initialization after all constants exist, which is why the getCode calls
     * on them work here; the unmodifiable wrapper makes put on the returned map throw
     * UnsupportedOperationException.
     */
    private static Map<String, Integer> buildPromotionPayTypeMap() {
        Map<String, Integer> map = new HashMap<>();
        // 会员现金卡值 -> 余额支付
        map.put(MEMBER_CASH_VALUE.getCode(), PromotionTypeEnum.BALANCE_PAYMENT.getType());
        // 会员赠送卡值 -> 余额支付
        map.put(MEMBER_GIFT_VALUE.getCode(), PromotionTypeEnum.BALANCE_PAYMENT.getType());
        // 三方会员现金卡值 -> 余额支付
        map.put(THIRD_MEMBER_CASH_VALUE.getCode(), PromotionTypeEnum.BALANCE_PAYMENT.getType());
        // 三方会员赠送卡值 -> 余额支付
        map.put(THIRD_MEMBER_GIFT_VALUE.getCode(), PromotionTypeEnum.BALANCE_PAYMENT.getType());
        // 会员积分抵现 -> 积分支付
        map.put(MEMBER_POINTS_DEDUCTION.getCode(), PromotionTypeEnum.POINTS_PAYMENT.getType());
        // 礼品卡 -> 礼品卡支付
        map.put(GIFT_CARD.getCode(), PromotionTypeEnum.GIFT_CARD_PAYMENT.getType());
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns the same shared read-only map on every call; a code outside the six keys gives null
     * from get.
     */
    public static Map<String, Integer> promotionPayTypeMap() {
        return PROMOTION_PAY_TYPE_MAP;
    }
}
