/*
 * Holds the fields of one promotion calculation result as a serializable data bean: result and
 * error details, promotion identity and amounts, the goods, gifts and coupons involved, rule
 * settings and account scope. Lombok @Data generates its accessors, equals, hashCode and toString,
 * so the class has no logic of its own.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ExecuteCalrResultEntity implements Serializable {
    /**
     * Protected rather than private, so subclasses and same-package classes can read this and
     * errorMsg directly; Lombok still generates accessors for both.
     */
    protected Integer calrResult;

    protected String errorMsg;

    private Long promotionId;

    private String voucherGiftId;

    private Integer promotionType;

    private String promotionName;

    private String promotionShowName;

    private BigDecimal promotionAmount;

    private BigDecimal faceAmount;

    private BigDecimal couponActualReceiptAmount;

    /**
     * List fields start as null, not empty, so callers must check before iterating.
     */
    private List<ExecuteGoodsEntity> goods;

    private List<RuleGiveEntity> gives;

    private Integer giveType;

    private BigDecimal giveCount;

    private BigDecimal hasGiveCount;

    private List<CouponResultEntity> coupons;

    /**
     * Starts at 0 rather than null, so a new instance reports 0 until set; chooseFlag and noAuth
     * do the same.
     */
    private Integer interactionType = 0;

    private Integer calrRule;

    private Integer useCouponCount;

    // 规则运营商配置条件
    private BigDecimal ruleCondition;
    // 规则运营商配置优惠价值
    private BigDecimal ruleValue;
    // 实际优惠价值
    private BigDecimal realValue;

    private Integer optimalRule;

    private Integer ruleType;

    private BigDecimal maxPromotion;

    private Integer amountRule;

    private Integer chooseFlag = 0;

    private BigDecimal givePromotionAmount;

    private String failReason;

    private String failType;

    private Long benefitSchemeId;

    private Long activityId;

    private String ext;

    //应结剩余金额
    private BigDecimal lessBalance;

    //最大可使用数量
    private Integer maxUseCount;

    private Integer accountType;

    private List<Long> accountIds;

    private Integer noAuth = 0;

}
