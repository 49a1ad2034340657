package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 会员卡权益表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemberCardBenefitVo extends BaseVo {

    /**
     * 权益ID
     */
    private Long benefitId;

    /**
     * 权益组id
     */
    private Long groupId;

    /**
     * 会员卡方案Id
     */
    private Long cardSchemeId;

    /**
     * 权益名称
     */
    private String benefitName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 权益图片
     */
    private String benefitImage;

    /**
     * 权益类型枚举
     */
    private Integer benefitType;

    /**
     * 权益类型枚举描述
     */
    private String benefitTypeName;
    /**
     * 首次开卡权益赠送（0：无权益，1：首次开卡权益）
     */
    private Integer isFirstPurchase;
    /**
     * 非首次开卡权益赠送（0：无权益，1：首次开卡权益，2：复购权益）
     */
    private Integer isRepurchase;
    /**
     * 是否参与续费赠送
     */
    private Integer isRenew;
    /**
     * 续费赠送方式（1:赠送首次开卡权益，2:赠送全部权益）
     */
    private Integer renewBenefitSendType;
    /**
     * 关联营销活动ID
     */
    private Long relationActivityId;

    /**
     * 营销活动配置详情
     */
    private BenefitPromotionDetailVo promotionInfo;

    /**
     * 营销中台活动配置详情
     */
    private BenefitMarketingDetailVo marketingInfo;
    /**
     * 营销活动的json
     */
    private String promotionInfoJson;
    /**
     * 消费活动的json
     */
    private String marketingInfoJson;


    /**
     * 权益档口id
     */
    private Long benefitStallsId;
    /**
     * 权益档口名称
     */
    private String stallsName;


}
