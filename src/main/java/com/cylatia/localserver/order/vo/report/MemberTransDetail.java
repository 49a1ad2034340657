/*
 * Holds one member-card transaction row for reports: the member and card, how the amount splits
 * into stored money, gift value and points, balances and points before and after, refunds,
 * timestamps, commission staff and marketing activity. Lombok generates the accessors, so the
 * class has no behaviour of its own and callers read and write every field directly.
 */
package com.cylatia.localserver.order.vo.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class MemberTransDetail implements Serializable {
  // 会员姓名
  private String customerName;
  // 会员手机号
  private String customerPhone;
  // 会员卡号
  private String cardNo;
  // 交易订单类型
  private Integer transType;

  /**
   * Text kept beside the numeric transType; nothing here keeps the two in step.
   */
  private String transTypeStr;
  // 支付渠道
  private String paySubjectName;

  private Long transId;

  private Long groupId;

  /**
   * 集团名字
   */
  private String groupName;

  private Long linkTransId;

  private String sourceType;

  private Integer sourceWay;

  // 会员卡id
  private Long cardId;

  private Long cardSchemeId;

  private Long customerId;

  private BigDecimal transAmount;

  private BigDecimal transMoneyAmount;

  private BigDecimal transGiveAmount;

  private BigDecimal transPoint;

  private BigDecimal transPointAmount;

  /**
   * Starts at zero rather than null, unlike the other amounts, so sums over rows need no null
   * check for it.
   */
  private BigDecimal deductPointAmount = BigDecimal.ZERO;

  /**
   * Same zero default as deductPointAmount.
   */
  private BigDecimal returnPointAmount = BigDecimal.ZERO;

  private BigDecimal transOtherAmount;

  /**
   * Before and after balances are stored as given; the class does not check that before plus
   * change equals after.
   */
  private BigDecimal transBeforeMoneyBalance;

  private BigDecimal transBeforeGiveBalance;

  private BigDecimal transAfterMoneyBalance;

  private BigDecimal transAfterGiveBalance;
  /**
   * 积分变动类型：0增加，1减少
   */
  private Integer changePointType;
  /**
   * 余额变动类型：0增加，1减少
   */
  private Integer changeBalanceType;

  private BigDecimal transBeforePoint;

  private BigDecimal transAfterPoint;

  private BigDecimal refundGiveAmount;

  private BigDecimal refundMoneyAmount;

  private BigDecimal refundPointAmount;

  private String rechargePackageName;

  private Long rechargePackageId;

  private String transRemark;

  private String transOrderNo;

  private String operator;

  private Integer transStatus;

  // 交易日期
  private Long transDate;

  // 交易时间
  private Long transTime;

  // 订单时间
  private Long transOrderTime;

  // 结算时间
  private Long settleTime;

  private Integer settleStatus;

  // 提成类型(0顾客选择，1服务设置提成)
  private Integer commissionType;
  // 提成员工
  private String commissionUserName;
  // 提成员工id
  private Long commissionUserId;

  // 版本号
  private Integer revision;
  // 是否删除(0删除，1正常)
  private Integer isDel;
  // 创建人
  private String createBy;
  // 创建时间
  private Long createTime;
  // 编辑人
  private String updateBy;
  // 编辑时间
  private Long updateTime;
  // 营销活动id
  private Long marketingId;
  // 营销活动类型
  private Integer marketingType;
  // 营销活动名称
  private String marketingName;
  // 通道标识
  private String paySubjectCode;
  /**
   * 0:员工端,1:收银端
   */
  private Integer stalls;

  /**
   * 渠道
   */
  private Integer channel;

  /**
   * 渠道名称
   */
  private String channelStr;

  /**
   * 余额变动值
   */
  private BigDecimal balanceChange;

  /**
   * 积分变动值
   */
  private BigDecimal pointChange;


}
