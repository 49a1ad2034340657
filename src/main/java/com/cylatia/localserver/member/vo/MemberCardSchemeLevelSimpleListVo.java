/*
 * Describes one card scheme and its levels for list results. Scheme identity, display data,
 * card-opening requirements, amounts, deposit and validity range sit on this object, and each
 * level is a MemberCardSchemeLevelSimpleDetailVo in records. Callers set the scheme fields and
 * append levels to records, which starts as an empty list.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; equals compares every field including
 * records, so two schemes with equal data but different levels are unequal. The validity start and
 * end are plain Long values.
 */
@Data
public class MemberCardSchemeLevelSimpleListVo {
    private static final long serialVersionUID = 3028324579021295412L;

    /**
     * id
     */
    private Long cardSchemeId;

    /**
     * 等级卡名称
     */
    private String cardSchemeName;

    /**
     * 等级卡编码
     */
    private String cardSchemeCode;

    /**
     * 等级卡展示名称
     */
    private String cardSchemeShowName;

    /**
     * 等级卡类型
     */
    private Integer cardSchemeType;

    /**
     * 有效期类型
     */
    private Integer duration;

    /**
     * 生效开始日期
     */
    private Long durationStart;

    /**
     * 生效结束日期
     */
    private Long durationEnd;

    /**
     * 开卡是否必填性别和生日
     */
    private Integer openSexBirthdayNeed;

    /**
     * 开卡是否必填身份证号
     */
    private Integer openIdcardNeed;

    /**
     * 开卡是否必填姓名
     */
    private Integer openCustomerNameNeed;

    /**
     * 开卡是否必填实体卡号
     */
    private Integer openCardNoNeed;

    /**
     * 线上支付金额
     */
    private BigDecimal onlineOpenAmount;

    /**
     * 线下支付金额
     */
    private String offlineOpenAmount;

    /**
     * 线下支付金额退款标志
     */
    private Integer offlineReAmountFlag;

    /**
     * 押金金额
     */
    private BigDecimal deposit;

    /**
     * 注册验证码
     */
    private Integer registerValidCaptcha;

    /**
     * 卡协议ID串
     */
    private String protocolIds;

    /**
     * 门店范围
     */
    private Integer orgScope;

    /**
     * 背景图
     */
    private String bgImage;

    private Integer vipCalrRule;

    /**
     * 消费次数权益可用次数
     */
    private BigDecimal consumptionCountLimitValue;

    /**
     * 子项
     */
    private List<MemberCardSchemeLevelSimpleDetailVo> records = new ArrayList<>();
}
