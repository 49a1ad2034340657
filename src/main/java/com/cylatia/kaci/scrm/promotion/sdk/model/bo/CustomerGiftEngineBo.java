package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @description 加工后的发券引擎
 */
@Data
public class CustomerGiftEngineBo {
    /**
     * 会员所属的集团
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;
    /**
     * 会员ID
     */
    private Long customerId;
    /**
     * 会员名称
     */
    private String customerName;
    /**
     * 主卡ID
     */
    private Long cardId;
    /**
     * 券ID
     */
    private Long couponId;
    /**
     * 券编号
     */
    private String couponNo;
    /**
     * 活动ID
     */
    private Long marketingId;
    /**
     * 活动名称
     */
    private String marketingName;
    /**
     * 活动明细ID
     */
    private Long marketingDetailId;
    /**
     * 获券方式
     */
    private Integer getWay;
    /**
     * 领取备注
     */
    private String getRemark;
    /**
     * 券模板ID
     */
    private Long giftId;
    /**
     * 券模板名称
     */
    private String giftName;
    /**
     * 券类型
     */
    private Integer giftType;
    /**
     * 券面值
     */
    private BigDecimal giftFaceValue;
    /**
     * 券实际价值
     */
    private BigDecimal giftRealValue;
    /**
     * 有效期-领取时间（毫秒时间戳）
     */
    private Long effectTime;
    /**
     * 有效期-截止时间（毫秒时间戳）
     */
    private Long validUntilDate;
    /**
     * 使用门店
     */
    private String usableScene;
    /**
     * 节假日是否可以使用
     */
    private Integer isHolidaysUsing;
    /**
     * 限时类型
     */
    private String usingTimeType;
    /**
     * 线下可用
     */
    private Integer isOfflineCanUsing;
    /**
     * 叠加限制
     */
    private Integer cashLimitType;
    /**
     * 叠加限制值
     */
    private BigDecimal cashLimitValue;
    /**
     * 主卡交易ID
     */
    private Long cardTransId;
    /**
     * 已使用的卡ID
     */
    private Long usingCardId;
    /**
     * 券使用的时间
     */
    private Long usingTime;
    /**
     * 券使用的门店ID
     */
    private Integer usingOrgId;
    /**
     * 券使用的门店名称
     */
    private String usingOrgName;
    /**
     * 使用备注
     */
    private String usingRemark;
    /**
     * 主卡等级ID
     */
    private Long useCardLevelId;
    /**
     * 发券门店ID
     */
    private Long sendOrgId;
    /**
     * 发券门店名称
     */
    private String sendOrgName;
    /**
     * 券是否可重回
     */
    private Integer recyclable;
    /**
     * 券可重回次数
     */
    private Integer recyclableTimes;
    /**
     * 获券流水ID
     */
    private Long transId;
    /**
     * 获券流水名称
     */
    private String transName;
    /**
     * 获券流水号
     */
    private String transOrderId;
    /**
     * 储值付款金额
     */
    private BigDecimal moneyPayValue;
    /**
     * 赠券付款金额
     */
    private BigDecimal givePayValue;
    /**
     * 积分兑换付款金额
     */
    private BigDecimal pointPayValue;
    /**
     * 现金付款金额
     */
    private BigDecimal cashPayValue;
    /**
     * 使用流水号
     */
    private String usingOrderNo;
    /**
     * 卡券状态
     */
    private Integer couponStatus;
    /**
     * 获券流水状态
     */
    private Integer transStatus;
    /**
     * 券密码
     */
    private String couponPwd;
    /**
     * 加入券包的密码
     */
    private String groupTempPwd;
    /**
     * 毫秒时间戳
     */
    private Long timeMillis;
    /**
     * 批次ID
     */
    private Long batchId;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 售价
     */
    private BigDecimal price;
    /**
     * 售卖人
     */
    private String seller;
    /**
     * 售卖时间
     */
    private Long sellTime;
    /**
     * 收银订单支付方式代码
     */
    private String payWayCode;
    /**
     * 收银订单支付方式名称
     */
    private String payWayName;
    /**
     * 操作备注
     */
    private String operateRemark;
    /**
     * 充值入的卡
     */
    private Long rechargeToCardId;
    /**
     * 充值入的卡的卡号
     */
    private String rechargeToCardNo;
    /**
     * 充值入时间
     */
    private Long rechargeTime;
    /**
     * 是否填写会员信息
     */
    private Integer isNeedCustomerInfo;
    /**
     * 券图片
     */
    private String giftImg;
}
