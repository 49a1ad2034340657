/*
 * Holds one benefit tier of a member card scheme as a value object: its prices, validity window,
 * cycle and excluded dates, participation limits, applet scope and auto-renewal settings. Lombok
 * generates its accessors, and it inherits from BaseVo.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class MemberCardBenefitStallsVo extends BaseVo {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5660462486763107512L;

    private Long benefitStallsId;

    private Long groupId;

    private Long cardSchemeId;

    private String stallsName;

    private Integer benefitDuration;

    private BigDecimal originalPrice;

    private BigDecimal firstPurchasePrice;

    private BigDecimal repurchasePrice;

    private BigDecimal purchasePrice;

    private BigDecimal renewPrice;

    private Integer isPromotionPrice;

    private BigDecimal promotionPrice;

    private Integer startDate;

    private Integer endDate;

    private Integer cycleType;

    private String cycleValue;

    private String excludeDate;

    private Integer customerPartTimes;

    private Integer maxPartTimes;

    /**
     * No default is assigned, so this list is null until set.
     */
    private List<BenefitStallsAdvancedDateVo> advancedDates;

    private String cardSchemeName;

    private Long benefitStartTime;

    private Long benefitEndTime;

    private String cardSchemeCode;

    /**
     * The flags below are wrappers initialised to false, so unset flags read false, yet a setter
     * can still store null.
     */
    private Boolean isOpen = false;

    private Boolean hasReachMaxTime = false;

    private Boolean firstOpen = false;

    private Integer sort;

    private Integer status;

    /**
     * 开卡渠道
     */
    private String openChannel;

    /**
     * 适用小程序范围类型
     */
    private Integer appletScopeType;

    /**
     * 小程序范围列表
     */
    private List<MemberCardBenefitStallsAppletScopeVo> appletScopes;

    /**
     * 是否开启续费开关
     */
    private Integer autoRenewalSwitch;

    /**
     * 续费档名
     */
    private String autoRenewalName;

    /**
     * 自动续费时价格
     */
    private BigDecimal autoRenewalPrice;

    /**
     * 消息模板id
     */
    private String autoRenewalTemplateId;

    /**
     * 消息备注
     */
    private String autoRenewalRemark;

    /**
     * 是否是续费档
     */
    private Integer isAutoRenewalStalls = 0;

}
