/*
 * Holds the data for one marketing benefit campaign as a plain value object: identity and display
 * fields, time window and status, participation limits, settlement figures, scope descriptions,
 * send-cycle rules for special campaigns, and a list of region scopes. Lombok's @Data generates
 * getters, setters, toString, equals and hashCode from these fields, so every field is reached
 * through accessors and no call order is required. Every numeric field uses a wrapper type, so any
 * of them can be null when no value was supplied.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class BenefitMarketingInfoVo extends BaseVo {
    private Long groupId;
    private Long marketingId;
    private String marketingName;
    private String marketingShowName;

    private String marketingCode;
    private String marketingImg;

    /**
     * Start and end are held as plain Long numbers rather than date types, and nothing in this
     * class checks that the start comes before the end.
     */
    private Long marketingStartDate;
    private Long marketingEndDate;

    private Integer marketingStatus;

    /**
     * 活动分类类型编码
     */
    private String marketingTypeCategoryCode;
    /**
     * 活动分类类型名称
     */
    private String marketingTypeCategoryName;

    private Integer marketingType;
    private String marketingTypeName;

    private Long categoryId;
    private String categoryName;
    private String marketingRemark;
    private Integer partType;
    private String partPasswd;
    private Integer maxPartTimes;
    private Integer maxCycleType;
    private Integer maxCyclePartTimes;
    private Integer customerPartTimes;
    private Integer customerCycleType;
    private Integer customerCyclePartTimes;
    private Integer customerScope;

    /**
     * Lombok skips generating a setter when a method with the same name already exists, so this
     * hand-written method takes its place. It assigns the value unchanged, as the generated setter
     * would, and it may refer to a field declared further down because Java allows that anywhere
     * in a class.
     */
    public void setSourceWayLimit(Integer sourceWayLimit) {
        this.sourceWayLimit = sourceWayLimit;
    }

    private Integer isVipBirthdayMonth;
    private Integer sourceWayLimit;
    private String shareTitle;
    private String shareSubtitle;
    private String shareImg;
    private Integer ruleType;


    private Integer settleStatus;
    private String settleFailedReason;
    /**
     * BigDecimal keeps these amounts exact, with no binary floating-point rounding. The generated
     * equals compares them with BigDecimal.equals, which also compares scale, so 1.0 and 1.00 make
     * two objects unequal.
     */
    private BigDecimal settleAmount;
    private BigDecimal settleAmounTotal;
    private Integer giftAdvanceDays;
    private Integer sortIndex;

    private String sourceType;
    private String jumpUrl;
    private Integer auditStatus;


    /**
     * 生效范围
     */
    private Integer orgScope;
    private Integer orgCount;
    /**
     * 适用商品
     */
    private Integer goodsScope;
    private Integer amountRule;

    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;

    /**
     * 其他条件
     */
    private String conditionOtherParts;

    /**
     * 生效范围展示内容
     */
    private String orgDesc;

    /**
     * 参与顾客展示内容
     */
    private String customerDesc;

    /**
     * 参与渠道展示
     */
    private String channelDesc;

    /**
     * 适用场景
     */
    private String sceneDesc;

    /**
     * 参与顾客人数
     */
    private Integer customerCount;
    private Integer unDiscountGoodsJoin;

    /*************************************
     * 特殊活动
     * ***********************************
     */

    private BigDecimal salesPrice;

    private Integer sendRule;
    private Integer sendCycleType;
    private String sendCycleDays;
    private String sendTime;
    private Integer alreadySendCycleCount;

    private Integer sendCycleCount;

    private Integer expireRefundRule;
    private Integer customerRefundRule;
    private Integer promotionGoodsJoin;
    private Integer isMemberJoin;
    private Long openCardSchemeId;
    private String openCardSchemeName;
    private String showRuleName;
    private String showRuleDesc;
    private Integer isNewRegisterBirthdayGift;
    private Integer isReSendGiftInCycle;
    private Integer birthdayRepeatIntervalDayGift;

    private String totalLimitNotice;
    private String singleLimitNotice;
    private String singleCycleLimitNotice;
    private String totalCycleLimitNotice;

    private Integer extendType;
    private BigDecimal extendTypeLimit;
    private Long benefitSchemeId;

    private Integer usableJointOrder;

    /**
     * The generated setter stores the list reference as given and the getter returns that same
     * reference, so changes made through either side are visible to the other. The field stays
     * null until it is set.
     */
    private List<BenefitMarketingRegionScopeVo> regions;

    private Integer jardiniereJoinType;
    private Integer packingJoinType;
    private Integer distributionJointype;
    private Integer serviceJoinType;
    private Integer flavourJoinType;
    private Long extendRelationId;
    private String extendRelationName;
    private String extendRelationContent;

    private Integer sendStatus;

    /**
     * 优惠规则
     */
    private String ruleExplain;

    /**
     * 结算渠道
     */
    private Long settleId;
    private Integer settleType;
    private String settleName;

    private Long cardSchemeId;
    private String cardSchemeName;

    /**
     * 商户号
     */
    private String mchId;

    private String protocolIds;
    private Integer switchCardLevelId;
    private Integer regionType;
    private Integer firstSend;
    private Integer appletScopeType;

}
