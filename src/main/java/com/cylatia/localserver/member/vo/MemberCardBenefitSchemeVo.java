/*
 * Holds one member card benefit scheme as a flat value object: scheme identity, display styling,
 * settlement settings, benefit lists, store and applet scopes, and card state such as open,
 * expired and recycled. Lombok generates all accessors, equals, hashCode and toString, and a few
 * fields start with defaults.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.vo.MemberCardSchemeOrgScopeVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here, so two
 * instances that differ only in BaseVo fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemberCardBenefitSchemeVo extends BaseVo {

    // 行业分类
    private Long categoryId;

    private String categoryName;

    private Long cardSchemeId;

    // 会员卡方案方案名称
    private String cardSchemeName;

    private String cardSchemeShowName;

    private String cardSchemeCode;

    // 服务电话
    private String servicePhone;

    private Long settleId;


    private Integer settleType;

    // 结算名称
    private String settleName;

    // 结算商户号
    private String mchId;

    private String protocolIds;

    // logo地址
    private String logo;

    // 背景地址
    private String bgImage;

    // 背景色值
    private String bgColor;

    // 字体色值
    private String fontColor;

    // 服务说明
    private String serviceRemark;

    // 方案说明
    private String remark;

    /**
     * The list fields have no initializer and stay null until set, so callers should check for
     * null before iterating.
     */
    private List<MemberCardBenefitVo> benefitList;

    private List<MemberCardBenefitStallsVo> benefitStallsList;

    /**
     * The count and the list below are separate fields; nothing in this class keeps
     * customerPartTimes equal to the list size, and the same holds for maxPartTimes.
     */
    private Integer customerPartTimes;

    private List<BenefitPartTimeVo> customerPartTimeList;

    private Integer maxPartTimes;

    private List<BenefitPartTimeVo> maxPartTimeList;

    private String openChannel;

    private String payBizType;

    // 可用门店范围
    private List<MemberCardSchemeOrgScopeVo> orgScopes;

    // 可用应用范围
    private List<MemberCardSchemeAppletScopeVo> appletScopes;

    /**
     * Set on its own, not derived from orgScopes, so the two can disagree.
     */
    private Integer orgCount;

    private Integer orgScope;

    private Integer appletScope;

    // 消费结算 会员卡方案结算
    private Integer consumeSettle;

    private BigDecimal cashSettlePercent;

    private BigDecimal giveSettlePercent;

    private Integer cashForGroup;

    private Integer activeStatus;

    private Integer saleStatus;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private String orgDesc;

    // 会员卡福利补贴方式
    private Integer benefitSubsidyType;

    // 会员卡福利补贴老板出值
    private BigDecimal benefitSubsidyValue;

    private Integer benefitProfitShareType;

    private BigDecimal benefitProfitShareValue;

    // 会员卡开始生效时间
    private Long startValidDate;

    // 会员卡结束生效时间
    private Long endValidDate;

    /**
     * 用户计算卡 总优惠金额
     */
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    /**
     * The Boolean flags start as false rather than null, so a fresh instance reads as not open,
     * but a setter can still store null.
     */
    private Boolean isOpen = false;

    private Long cardId;

    /**
     * 用户权益是否过期
     */
    private Boolean benefitPast = false;

    /**
     * 每天可开卡数已达上限标识
     */
    private Boolean isMaxOpenTimes = false;

    /**
     * 是否已回收
     */
    private Integer recycleStatus;

    /**
     * 是否开启验证码校验
     */
    private Integer registerValidCaptcha;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 其他参数
     */
    private List<MemberCardSchemeOtherScopeVo> others;

    private String brandName;

    /**
     * 是否把权益给到小票补贴
     */
    private Integer stallsBenefit;

    /**
     * 卖券渠道
     */
    private Integer stallsChannel;

    /**
     * 自动续费状态
     */
    private Integer autoRenewalStatus;
}
