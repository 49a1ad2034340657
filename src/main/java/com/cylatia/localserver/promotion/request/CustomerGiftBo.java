package com.cylatia.localserver.promotion.request;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so renaming a
 * field renames its accessors, and toString prints couponPwd and groupTempPwd along with the rest.
 */
@Data
public class CustomerGiftBo {

    /**
     * Every field is a wrapper type, so an unset value stays null rather than 0, and unboxing
     * getWay or the Integer flags throws on null.
     */
    private Long groupId; // 门店id
    private String groupName; // 门店名
    private Long customerId; // 会员id
    private String customerName; // 会员名
    private Long cardId; // 会员卡id
    private Long couponId; // 优惠券 id
    private String couponNo; // 优惠券券号
    private Long marketingId; // 活动id
    private String marketingName; // 活动名
    private Long marketingDetailId; // 规则id
    private Integer getWay; // 获得方式
    private String getRemark; // 获得方式备注
    private Long giftId; // 赠品id
    private String giftName; // 赠品名
    private Integer giftType; // 赠品类型
    /**
     * The generated equals compares BigDecimal amounts including scale, so 1.0 against 1.00 makes
     * two objects unequal.
     */
    private BigDecimal giftFaceValue; // 赠品面额
    private BigDecimal giftRealValue; // 赠品实控金额
    private Long effectTime; // 生效时间
    private Long validUntilDate; // 有效期
    private String usableScene; // 可用场景
    private Integer isHolidaysUsing; // 是否节假日可用
    private String usingTimeType; // 可用星期
    private Integer isOfflineCanUsing; // 是否线下可用
    private Integer cashLimitType; // 限最低金额类型
    private BigDecimal cashLimitValue; // 金额值
    private Long cardTransId; // 用券流水id
    private Long usingCardId; // 用券时的会员卡id
    private Long usingTime; // 用券时间
    private Integer usingOrgId; // 用券单位id
    private String usingOrgName; // 用券单位名
    private String usingRemark; // 用券备注
    private Long useCardLevelId; // 可用等级id
    private Long sendOrgId; // 发券组织id
    private String sendOrgName; // 发券组织名称
    private Integer recyclable; // 是否回收
    private Integer recyclableTimes; // 可回收次数
    private Long transId; // 交易号
    private String transName; // 交易名
    private String transOrderId; // 交易订单号
    private BigDecimal moneyPayValue; // 交易金额
    private BigDecimal givePayValue; // 赠送金额
    private BigDecimal pointPayValue; // 积分抵扣金额
    private BigDecimal cashPayValue; // 支付方式抵扣金额
    private String usingOrderNo; // 用券订单号
    private Integer couponStatus; // 优惠券状态
    private Integer transStatus; // 交易状态
    private String couponPwd; // 优惠券密码
    private String groupTempPwd; // 门店临时密码
    private Long timeMillis;
    private Long batchId; // 批次id
    private String batchNo; // 批次号
    private BigDecimal price; // 售价
    private String seller; // 营业员
    private Long sellTime; // 售出时间
    private String payWayCode; //售券支付方式编码
    private String payWayName; // 售券支付方式名
    private String operateRemark; // 操作备注
    private Long rechargeToCardId; // 被充值会员卡id
    private String rechargeToCardNo; //  被充值会员卡卡号
    private Long rechargeTime; // 充值时间
    private Integer isNeedCustomerInfo; // 是否需要购买人信息
    private String giftImg; // 赠品图片地址
}
