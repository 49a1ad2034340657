/*
 * Holds one promotion as a rule engine sees it: its ids and names, the rule expressions as text
 * next to their compiled QLExpress instruction sets, participation and usage limits, the coupons
 * it gives or that failed, and a failure reason and type. Lombok's @Data supplies the getters,
 * setters, equals and hashCode, while toString is written by hand. Several counters and flags
 * start from non-null defaults, so a fresh instance can be read without null checks on those
 * fields.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.ql.util.express.InstructionSet;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 引擎类
 */
@Data
public class EngineBo implements Serializable {
    /**
     * 活动id
     */
    private Long promotionId;
    /**
     * 转赠券标识
     */
    private String voucherGiftId;
    /**
     * 品牌id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 活动名称
     */
    private String promotionName;
    /**
     * 活动展示名称
     */
    private String promotionShowName;
    /**
     * 活动类型
     */
    private Integer promotionType;
    /**
     * 计算规则id
     */
    private Long calrRule;
    /**
     * 获券校验引擎
     */
    private String validEngine;
    /**
     * 自动发券引擎
     */
    private String engine;
    /**
     * 自动发券可执行集合
     */
    private InstructionSet engineSet;
    /**
     * 获券校验可执行集合
     */
    private InstructionSet validEngineSet;
    /**
     * Starts at 0 on every new instance; nothing in this class ever changes it.
     */
    private Integer version = 0;
    /**
     * 活动规则类型
     */
    private Integer ruleType;
    /**
     * 赠券list
     */
    private List<CouponBo> coupons;
    /**
     * 优惠券失效原因
     */
    private String failReason;
    /**
     * 优惠券无效分类
     */
    private Integer failType;
    /**
     * 当天使用次数
     */
    private Integer currentDayUseCount = 0;
    /**
     * 是否自动执行
     */
    private Integer autoExecute = 1;
    /**
     * 客户参与次数
     */
    private Integer customerPartTimes;
    /**
     * 门店参与次数
     */
    private Integer orgPartTimes;
    /**
     * 客户参与周期类型
     */
    private Integer customerCycleType;
    /**
     * 客户参与周期次数
     */
    private Integer customerCyclePartTimes;
    /**
     * 最大参与次数
     */
    private Integer maxPartTimes;
    /**
     * 最大参与周期类型
     */
    private Integer maxCycleType;
    /**
     * 最大参与周期次数
     */
    private Integer maxCyclePartTimes;
    /**
     * 是否预计算
     */
    private Integer preCalr = 0;
    /**
     * 客户活动id
     */
    private Long activityId;
    /**
     * 活动执行顺序
     */
    private Integer executeOrder;
    /**
     * 引擎类型
     */
    private Integer engineType = 0;
    /**
     * 是否是赠送特权次数
     */
    private Integer isGiveLimitCount;
    /**
     * 规则赠送list
     */
    private List<SdkPromotionRuleGiveBo> promotionRuleGives;
    /**
     * 控制集合
     */
    private List<SdkPromotionControlBo> controlBos;
    /**
     * 不生效的券list
     */
    private List<CouponBo> invalidCoupons;
    /**
     * 是否开启CRM群权益
     */
    private Integer isCrmGroupBenefits;
    /**
     * 是否开启CRM朋友权益
     */
    private Integer isCrmFriendBenefits;

    /**
     * 导购编码
     */
    private String guideCode;

    /**
     * 最大使用次数
     */
    private Integer maxUseCount;

    /**
     * 已使用次数
     */
    private Integer useCount;
    /**
     * 账户类型
     */
    private Integer accountType;
    /**
     * 账号id列表
     */
    private List<Long> accountIds;

    /**
     * 是否免授权校验
     */
    private Integer noAuth;

    /**
     * Lombok adds no constructor of its own once one is written, so this is the only constructor.
     * noAuth is set here rather than in an initializer, which still gives every new instance 0
     * instead of null.
     */
    public EngineBo() {
        this.noAuth = 0;
    }

    @Override
    public String toString() {
        // With promotionId 12, type 3 and name X this yields "活动id:12-活动类型:3-活动名称:X", and any null
        // field prints as "null".
        return "活动id:" + this.promotionId + "-活动类型:" + this.promotionType + "-活动名称:" + this.promotionName;
    }

}
