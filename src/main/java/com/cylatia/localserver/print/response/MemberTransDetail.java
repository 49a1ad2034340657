package com.cylatia.localserver.print.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class MemberTransDetail implements Serializable {

    /**会员姓名*/
    private String customerName;
    /**
     * 手机号
     */
    private String customerPhone;
    //编号
    private String cardNo;
    /**
     * 交易类型 1 开卡',
     * 2 充值(开卡充值,老会员充值) 3 改卡,
     * 4 取消开卡, 5 取消充值',
     * 6 退款, 7 会员消费, 8 禁用积分,
     * 9 禁用余额, 10 赠送积分,
     * 11 扣减积分(兑换商品), 12 扣减积分(兑换优惠劵),
     * 13 回退兑换的优惠劵, 14 用户主动作废优惠券
     */
    private Integer transType;
    /**
     * 交易类型枚举str
     */
    private String transTypeStr;
    /**支付科目*/
    private String paySubjectName;

    /**
     * 交易记录ID
     */
    private Long transId;
    //操作ID
    private Long groupId;
    //操作编号
    private String groupName;
    //关联的交易ID
    private Long linkTransId;

    /**
     * 交易来源后台还是各个收银终端
     * SourceEnum{DESKTOP:后台,PC_POS：PC收银,ANDROID_POS：安卓POS,
     */
    private String sourceType;
    /**
     * 1手机；2Pos
     */
    private Integer sourceWay;

    //会员卡ID
    private Long cardId;
    //会员卡方案ID
    private Long cardSchemeId;
    //会员ID
    private Long customerId;

    //交易金额
    private BigDecimal transAmount;
    //交易金额中涉及余额的部分
    private BigDecimal transMoneyAmount;
    //交易金额中涉及赠送余额的部分
    private BigDecimal transGiveAmount;
    //交易积分 与交易金额挂钩的那部分（不包含兑换、派发商品）
    private BigDecimal transPoint;
    //与交易金额挂钩的那部分积分换算的金额
    private BigDecimal transPointAmount;
    //兑换商品扣减多少积分换算金额
    private BigDecimal deductPointAmount = BigDecimal.ZERO;
    //自定义派发商品退还锁定积分 换算多少金额
    private BigDecimal returnPointAmount = BigDecimal.ZERO;
    //不计入积分计算获得的 其他金额-计入余额的
    private BigDecimal transOtherAmount;
    //交易前余额
    private BigDecimal transBeforeMoneyBalance;
    //交易前赠送余额
    private BigDecimal transBeforeGiveBalance;
    //交易后余额
    private BigDecimal transAfterMoneyBalance;
    //交易后赠送余额
    private BigDecimal transAfterGiveBalance;
    /**
     * 本次交易积分的变化类型，1表示增加，2表示减少，3表示清除
     */
    private Integer changePointType;
    /**
     * 本次交易余额的变化类型，1表示增加，2表示减少，3表示清除
     */
    private Integer changeBalanceType;
    //交易前积分
    private BigDecimal transBeforePoint;
    //交易后积分
    private BigDecimal transAfterPoint;
    //退款涉及赠送余额的
    private BigDecimal refundGiveAmount;
    //退款涉及余额的
    private BigDecimal refundMoneyAmount;
    //退款涉及积分的
    private BigDecimal refundPointAmount;
    //充值套餐名称
    private String rechargePackageName;
    //充值套餐ID
    private Long rechargePackageId;
    //操作备注
    private String transRemark;
    //变动交易有关联的订单编号
    private String transOrderNo;
    //操作人
    private String operator;
    //状态：1为正常 0为失败 -1为其他
    private Integer transStatus;
    //业务日期
    private Long transDate;
    //交易时间
    private String transTime;
    //支付成功时间
    private Long transOrderTime;
    /**
     * 本交易记录结算时间
     */
    private Long settleTime;
    /**
     * 本交易记录结算状态 0已结算  1未结算
     */
    private Integer settleStatus;
    /**
     * 0为正常消费(不参与提成计算) 1消费
     */
    private Integer commissionType;
    /**
     * 用于提成
     */
    private String commissionUserName;
    private Long commissionUserId;
    //版本
    private Integer revision;
    //是否被删除
    private Integer isDel;
    //创建人
    private String createBy;
    //创建时间
    private Long createTime;
    //最近一次操作人
    private String updateBy;
    //最近一次操作时间
    private Long updateTime;
    //营销活动ID
    private Long marketingId;
    //营销活动类型
    private Integer marketingType;
    //营销活动名称
    private String marketingName;

    //支付科目代码
    private String paySubjectCode;

    /**网点*/
    private Integer stalls;

    /**支付渠道*/
    private Integer channel;

    /**
     * 支付渠道
     */
    private String channelStr;
    /**
     * 余额变动
     */
    private BigDecimal balanceChange;

    /**
     * 积分变动
     */
    private BigDecimal pointChange;

}
