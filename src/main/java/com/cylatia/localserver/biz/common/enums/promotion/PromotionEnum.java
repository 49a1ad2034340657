/*
 * Describes each kind of promotion by a string code, a numeric id, a type category and a display
 * name, and turns raw promotion ids into enum values, yes/no checks or payment subject codes.
 * getSubjectCode builds on the getEnumById lookup, while the is* checks compare the id directly
 * against fixed constants.
 */
package com.cylatia.localserver.biz.common.enums.promotion;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;

/**
 * 营销活动相关枚举
 */
public enum PromotionEnum {

    /**
     * Ids 1 to 7 are real promotions and must stay unique, because getEnumById returns the first
     * match; the type groups them, e.g. COMBINE, DISCOUNT and ORDER_DISCOUNT all share
     * POS_DISCOUNT.
     */
    COMBINE("combine", 1L, PromotionTypeEnum.POS_DISCOUNT, "套餐"),
    ROUNDING("rounding", 2L, PromotionTypeEnum.PAY_SUBJECT, "抹零"),
    DISCOUNT("discount", 3L, PromotionTypeEnum.POS_DISCOUNT, "单品折扣"),
    REDUCE("reduce", 4L, PromotionTypeEnum.POS_REDUCE, "单品减免"),
    GIFT("gift", 5L, PromotionTypeEnum.POS_REDUCE, "赠送"),
    ORDER_DISCOUNT("order_discount", 6L, PromotionTypeEnum.POS_DISCOUNT, "整单折扣"),
    ORDER_REDUCE("order_reduce", 7L, PromotionTypeEnum.POS_REDUCE, "整单减免"),

    // 非营销活动
    PAY_SUBJECT("pay_subject", 0L, PromotionTypeEnum.PAY_SUBJECT, "");

    private final String promotionCode;
    private final Long promotionId;
    private final PromotionTypeEnum promotionType;
    private final String promotionName;

    PromotionEnum(String promotionCode, Long promotionId, PromotionTypeEnum promotionType, String promotionName) {
        this.promotionCode = promotionCode;
        this.promotionId = promotionId;
        this.promotionType = promotionType;
        this.promotionName = promotionName;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public Long getPromotionId() {
        return this.promotionId;
    }

    public PromotionTypeEnum getPromotionType() {
        return this.promotionType;
    }

    public String getPromotionName() {
        return this.promotionName;
    }

    /**
     * Scans the constants in declaration order and returns null when nothing matches, including
     * for a null id, since Long.equals(null) is false.
     */
    public static PromotionEnum getEnumById(Long promotionId) {
        for (PromotionEnum promotion : PromotionEnum.values()) {
            if (promotion.getPromotionId().equals(promotionId)) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * True only for ids 3, 4, 6 and 7: COMBINE (1) and GIFT (5) are not counted, even though their
     * types are POS_DISCOUNT and POS_REDUCE. A null id gives false.
     */
    public static boolean isDiscount(Long promotionId) {
        return DISCOUNT.getPromotionId().equals(promotionId) || REDUCE.getPromotionId().equals(promotionId) || ORDER_DISCOUNT.getPromotionId().equals(promotionId) || ORDER_REDUCE.getPromotionId().equals(promotionId);
    }

    public static boolean isItemDiscount(Long promotionId) {
        return DISCOUNT.getPromotionId().equals(promotionId) || REDUCE.getPromotionId().equals(promotionId);
    }

    public static boolean isOrderDiscount(Long promotionId) {
        return ORDER_DISCOUNT.getPromotionId().equals(promotionId) || ORDER_REDUCE.getPromotionId().equals(promotionId);
    }

    /**
     * An unknown or null id yields the MARKETING code, while PAY_SUBJECT (0) reaches the default
     * branch and yields null. Example: 7L resolves to ORDER_REDUCE and returns the code of
     * PaySubjectEnum.ORDER_DISCOUNT.
     */
    public static String getSubjectCode(Long promotionId) {
        PromotionEnum promotionEnum = PromotionEnum.getEnumById(promotionId);
        if (promotionEnum == null) {
            return PaySubjectEnum.MARKETING.getCode();
        }
        switch (promotionEnum) {
            case DISCOUNT:
            case REDUCE:
                return PaySubjectEnum.ITEM_DISCOUNT.getCode();
            case ORDER_DISCOUNT:
            case ORDER_REDUCE:
                return PaySubjectEnum.ORDER_DISCOUNT.getCode();
            case COMBINE:
                return PaySubjectEnum.COMBO_DISCOUNT.getCode();
            case GIFT:
                return PaySubjectEnum.PRODUCT_SUBMISSION.getCode();
            case ROUNDING:
                return PaySubjectEnum.ROUNDING_AMOUNT.getCode();
            default:
                return null;
        }
    }

    public static boolean isGift(Long promotionId){
        return GIFT.getPromotionId().equals(promotionId);
    }
}
