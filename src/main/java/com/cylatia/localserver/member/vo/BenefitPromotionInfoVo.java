/*
 * Holds one promotion's settings as plain data: ids, display text, coded type, category and status
 * values, a date range, scope flags, limits and join rules. Lombok's @Data supplies the accessors,
 * and the class does no checking, so coded Integer fields carry raw values whether or not they
 * match the listed codes.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BenefitPromotionInfoVo extends BaseVo {
    /**
     * 优惠id
     */
    private Long promotionId;

    /**
     * 优惠分组id
     */
    private Long groupId;

    private String promotionCode;
    /**
     * 优惠名称
     */
    private String promotionName;
    /**
     * 优惠显示名称
     */
    private String promotionShowName;

    /**
     * 优惠方图片
     */
    private String promotionImg;

    /**
     * 优惠方式  1-折扣 2-分项折扣 10-满减 20-赠送
     */
    private Integer promotionType;
    /**
     * Stored apart from promotionType; setting either one leaves the other unchanged.
     */
    private String promotionTypeName;
    /**
     * 优惠方式描述
     */
    private String promotionDesc;

    /**
     * 优惠分类
     * -100默认分组
     * -99 人群分组
     * -7 营销项目
     * -6 收款优化
     * -4 省钱卡
     * -3 数据通
     * -2 会员卡
     * -1 寿星
     */
    private Integer promotionTypeCategoryCode;
    private String promotionTypeCategoryName;

    /**
     * 优惠项目
     * 1，开卡有礼
     * 4，注册有礼
     * 5，任务有礼
     * 6，限时折扣
     * 7，拼团
     * 8，储值有礼
     * 9，会员日
     * 24，抽奖
     * 25，优惠券
     */
    private Long categoryId;
    private String categoryName;

    /**
     * 优惠状态
     * 0，已创建
     * 1，审核中
     * 2，已发布
     * 3，已暂停
     * 4，已下线
     * 5，已审核
     * 6，未审核
     */
    private Integer promotionStatus;
    /**
     * 优惠生命周期-活动日期
     */
    private Long promotionStartTime;
    /**
     * Ends the date range begun by promotionStartTime; the order of the two values is not checked
     * here.
     */
    private Long promotionEndTime;

    /**
     * 优惠范围 0-所有门店适用 1-部分门店适用 2-全部门店不适用
     */
    private Integer orgScope;
    /**
     * 商品范围 0-所有商品适用 1-部分商品适用
     */
    private Integer goodsScope;
    /**
     * 会员范围 0-所有会员适用 1-部分会员适用 2-部分会员不适用
     */
    private Integer customerScope;

    private Integer customerCount;
    /**
     * 优惠执行规则 0：执行最优优惠 1:按照优惠规则顺序执行
     */
    private Integer optimalRule;
    /**
     * 是否支持自动执行
     */
    private Integer autoExecute;

    /**
     * 审核状态  0 审核中 1已审核
     */
    private Integer auditStatus;
    /**
     * 平台类型   0 掌通宝 1 全平台
     */
    private Integer platformType;

    private Integer viewType;
    private Long viewId;

    private Integer sortIndex;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;


    /**
     * BigDecimal equals also compares scale, so 2.0 and 2.00 are unequal; use compareTo to compare
     * amounts.
     */
    private BigDecimal maxPromotion;
    private Integer maxPromotionRule;
    private BigDecimal maxGoodsPromotion;
    private Integer amountRule;
    private Integer orgCount;
    private Integer goodsCount;
    private Integer testFlag;

    /**
     * Kept as raw text that this class neither parses nor validates.
     */
    private String promotionOtherParts;
    private String conditionOtherParts;
    private String orgDesc;
    private String customerDesc;
    private String channelDesc;
    private String sceneDesc;

    private Integer unDiscountGoodsJoin;
    private Integer subsidyType;
    private BigDecimal subsidyValue;
    /**
     * These limits are Integer wrappers, so an unset limit reads as null rather than 0.
     */
    private Integer maxPartTimes;
    private Integer maxCycleType;
    private Integer maxCyclePartTimes;
    private Integer customerPartTimes;
    private Integer customerCycleType;
    private Integer customerCyclePartTimes;
    private Integer balanceLimitRule;
    private Integer jardiniereJoinType;
    private Integer packingJoinType;
    /**
     * Lombok derives getDistributionJointype and setDistributionJointype from this exact spelling,
     * so callers must use the lowercase t.
     */
    private Integer distributionJointype;
    private Integer serviceJoinType;
    private Integer flavourJoinType;
    private Integer markupJoinType;
    private Integer usableJointOrder;
    private Integer cardLevelJoinType;
    private BigDecimal balanceLimitAmount;
    private Long cardSchemeId;
}
