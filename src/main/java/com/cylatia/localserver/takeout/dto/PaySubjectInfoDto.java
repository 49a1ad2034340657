/*
 * Holds one payment line of an order as a plain serializable data object: which payment method and
 * group was used, the linked promotion, the amounts (paid, actually received, discount, fee,
 * accounting, subsidies, gift card totals), the pay, refund and channel serial numbers, and member
 * card details. It has no logic; Lombok generates getters, setters, toString, and equals/hashCode
 * over every field. All fields use wrapper or reference types, so any field can be null when
 * unset, including the Integer flags and BigDecimal amounts. Because equality and hash depend on
 * all mutable fields, changing a field on an instance already stored in a HashSet or used as a
 * HashMap key makes it unfindable there.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 支付主体信息
 * </p>
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PaySubjectInfoDto implements Serializable {

    /**
     * The fixed value keeps the serialized form compatible when the class is recompiled; changing
     * it makes instances serialized under the old value fail to deserialize with
     * InvalidClassException. Adding or removing fields while keeping it lets old data load, with
     * absent fields left null.
     */
    private static final long serialVersionUID = -1444907801316269004L;
    /**
     * 支付id
     */
    private Long payId;
    /**
     * 支付方式组名
     */
    private String paySubjectGroupName;
    /**
     * 支付方式组code
     */
    private String paySubjectGroupCode;
    /**
     * 支付方式名称
     */
    private String paySubjectName;
    /**
     * 支付方式code
     */
    private String paySubjectCode;
    /**
     * 营销活动id
     */
    private Long promotionId;
    /**
     * 营销活动名称
     */
    private String promotionName;
    /**
     * 折扣方式
     */
    private Integer promotionType;
    /**
     * 是否参与预结算
     */
    private Integer isJoinReceived;
    /**
     * 支付金额
     */
    private BigDecimal payAmount;
    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 支付折扣金额
     */
    private BigDecimal payDiscountAmount;
    /**
     * 支付订单号
     */
    private String payOrderNo;
    /**
     * 订单类型
     */
    private Integer type;
    /**
     * 是否经审核
     */
    private Integer orderPass;
    /**
     * 收钱吧支付流水号
     */
    private String payBusinessNo;
    /**
     * 支付状态
     */
    private Integer payStatus;
    /**
     * 退款支付单号
     */
    private String refundPayOrderNo;
    /**
     * 关联支付单号
     */
    private String relationPayOrderId;
    /**
     * 渠道支付流水号
     */
    private String paySuccessChannelTransNo;
    /**
     * 积分点数
     */
    private BigDecimal point;
    /**
     * 支付科目费率
     */
    private BigDecimal paySubjectRate;
    /**
     * 费率金额
     */
    private BigDecimal rateAmount;
    /**
     * 核算金额
     */
    private BigDecimal invoiceAmount;
    /**
     * 单多面
     */
    private Integer payMedia;
    /**
     * 支付宝或微信优惠详细
     */
    private String payExtend;
    /**
     * 是否计入积分
     */
    private Integer isIncludeScore;
    /**
     * 是否计入核算
     */
    private Integer isBilling;
    /**
     * 渠道id
     */
    private Integer crmChannelId;
    /**
     * 优惠券券码
     */
    private String couponCodes;
    /**
     * 借记金礼品卡总金额
     */
    private BigDecimal debitAmountGiftTotal;
    /**
     * 礼品卡券码数量
     */
    private Integer giftItemCount;
    /**
     * 闪惠支付滞留金额
     */
    private BigDecimal overAmount;
    /**
     * 平台补贴金额
     */
    private BigDecimal platformSubsidy;
    /**
     * 商家补贴金额
     */
    private BigDecimal commercialSubsidy;
    /**
     * 会员卡id
     */
    private String memberCardId;
    /**
     * 会员号码
     */
    private String memberCardNo;
    /**
     * 优惠详情
     */
    private String promotionDetail;
    /**
     * 支付备注
     */
    private String payRemark;
    /**
     * 挂账科目
     */
    private String onAccountCode;
}
