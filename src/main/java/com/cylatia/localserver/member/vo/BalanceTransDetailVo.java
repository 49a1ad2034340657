package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class BalanceTransDetailVo implements Serializable {
    //流水ID
    private Long transId;
    //店号
    private Long groupId;
    //分店名字
    private String groupName;
    // 关联交易id
    private Long linkTransId;
    // 交易类型： 101充值；102支付；104无条件赠送；103退款；105奖励续费
    // 权益类流水：121积分赠送，131扣减积分，141赠送优惠券，151奖励积分，161奖励优惠券；171核销优惠券；181取消优惠券
    private Integer sourceType;
    //底层支付 pay，接口触发：api(充值，直接退款)     扫码：scan
    private Integer sourceWay;
    //充值:101    次卡赠送：102     无条件赠送：103     积分赠送：104      会员卡消费：201     店铺奖励：203     用户购卡奖励：204    後台調整：205        微信系统时间：301     后台退款表示：303
    private Integer transType; //交易类型
    //积分变动类型  1系统积分调整
    private Integer changePointType;
    // 储值钱包: 交易前余额
    private BigDecimal transBeforePoint;
    // 储值钱包: 交易后余额
    private BigDecimal transAfterPoint;
    //会员卡号
    private String cardNo;
    //卡主键id
    private Long cardId;
    //会员卡主键ID
    private Long cardSchemeId;

    // 客户ID companyInfo
    private Long customerId;
    // 客户名字 companyInfo
    private String customerName;
    /////////////////////////////////////////////变动的金额//////////////////////////////////////
    //消耗商户的钱
    private BigDecimal transAmount;
    //变动的真金白银
    private BigDecimal transMoneyAmount;
    //变动的赠送的金额
    private BigDecimal transGiveAmount;
    //变动的积分
    private BigDecimal transPoint;
    //积分转储值的数额
    private BigDecimal transPointAmount;
    //其他金额
    private BigDecimal transOtherAmount;
    //////////////////////////////////变动前的账户余额//////////////////////////////////////////
    //变动前的余额（现金钱包）
    private BigDecimal transBeforeMoneyBalance;
    //变动前的赠送余额（赠送钱包）
    private BigDecimal transBeforeGiveBalance;
    /////////////////////////////变动后的账户余额////////////////////////////////////////////////
    //变动后的账户余额
    private BigDecimal transAfterMoneyBalance;
    //变动后的赠送余额（赠送钱包）
    private BigDecimal transAfterGiveBalance;
    //////////////////////////////////////退款金额/////////////////////////////////////////
    //退还赠送
    private BigDecimal refundGiveAmount;
    //退现金
    private BigDecimal refundMoneyAmount;
    //退积分
    private BigDecimal refundPointAmount;
    // 充值套餐名称
    private String rechargePackageName;
    // 充值套餐id
    private Long rechargePackageId;
    //分店id
    private Long transOrgId;
    //分店名字
    private String transOrgName;
    //备注信息
    private String transRemark;
    //pos机单号
    private String transOrderNo;
    //实际操作者姓名
    private String operator;
    //会员交易状态 -1解冻  0成功  1冻结  2无交易
    private Integer transStatus;
    //交易记录变化时间
    private Long transTime;
    //订单交易时间
    private Long orderTime;
    //订單結算時間
    private Long settleTime;
    //订單結算狀態  已完成：1   未完成 ： 0
    private Integer settleStatus;
    //佣金类型 0分销佣金 1直推佣金
    private Integer recommendType;
    //佣金推荐人姓名
    private String recommendUserName;
    //佣金推荐人用户ID
    private Long recommendUserId;
    //修订号 明细表
    private Integer revision;
    //是否删除 0否 1是
    private Integer isDel;
    //创建人
    private String createBy;
    //创建时间时间戳
    private Long createTime;
    //更新人
    private String updateBy;
    //更新时间时间戳
    private Long updateTime;
    //变更钱包类型 1现金钱包2赠送金钱包
    private Integer changeBalanceType;

    //    支付渠道编码
    private String paySubjectCode;
    //支付渠道名称
    private String paySubjectName;

    //分店机构代码
    private String transOrgCode;
    //堂食桌号
    private Integer stalls;
}
