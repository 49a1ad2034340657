/*
 * Holds one card account transaction record as a serializable data object that carries
 * identifiers, card and customer details, amount and balance snapshots, point changes, refund
 * portions, store, settlement and commission data. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString from the fields, so callers fill and read it purely through
 * accessors. Amounts and point counts are BigDecimal to keep exact decimal values, while dates and
 * times are kept as Long values. The three refund fields are the only ones with hand-written
 * accessors; those written accessors take the place of the ones Lombok would generate.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 账户流水
 */
@Data
public class CardTransDetailResponse implements Serializable {
    /**
     * 卡流水记录id
     */
    private Long transId;
    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 所属集团名称
     */
    private String groupName;
    /**
     * 关联的流水id
     */
    private Long linkTransId;
    /**
     * 消费流水来源
     */
    private Integer sourceType;
    /**
     * 消费流水来源：1 ：会员储值卡 2 ：收银储值卡 3：充值卡 4：次卡 5：计时卡
     */
    private Integer sourceWay;
    /**
     * 交易类型
     */
    private Integer transType;
    /**
     * 卡面号码
     */
    private String cardNo;
    /**
     * 卡id
     */
    private Long cardId;
    /**
     * 卡方案
     */
    private Long cardSchemeId;
    /**
     * 客户id
     */
    private Long customerId;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 客户电话
     */
    private String customerPhone;

    /**
     * 开卡门店
     */
    private String openOrgName;
    /**
     * 变动金额
     */
    private BigDecimal transAmount;
    /**
     * 储值金额
     */
    private BigDecimal transMoneyAmount;
    /**
     * 赠送金额
     */
    private BigDecimal transGiveAmount;
    /**
     * 积分数量
     */
    private BigDecimal transPoint;
    /**
     * 积分现金金额
     */
    private BigDecimal transPointAmount;
    /**
     * 其他金额
     */
    private BigDecimal transOtherAmount;
    /**
     * 变动前余额
     */
    private BigDecimal transBeforeMoneyBalance;
    /**
     * 变动前赠送金额余额
     */
    private BigDecimal transBeforeGiveBalance;
    /**
     * 变动后余额
     */
    private BigDecimal transAfterMoneyBalance;
    /**
     * 变动积分类型 1 :增加 2：减少
     */
    private Integer changePointType;
    /**
     * 变动前积分
     */
    private BigDecimal transBeforePoint;
    /**
     * 变动后积分
     */
    private BigDecimal transAfterPoint;

    /**
     * Lombok skips generating an accessor when a method with the same name already exists, so this
     * written getter is the one used; it returns the stored reference as is, including null when
     * no refund value was set.
     */
    public BigDecimal getRefundGiveAmount() {
        return refundGiveAmount;
    }

    /**
     * Stores the given value without any check, so null or negative amounts are accepted; Lombok
     * generates no second setter beside this one.
     */
    public void setRefundGiveAmount(BigDecimal refundGiveAmount) {
        this.refundGiveAmount = refundGiveAmount;
    }

    /**
     * Returns the refunded stored-value portion exactly as last set, or null if never set.
     */
    public BigDecimal getRefundMoneyAmount() {
        return refundMoneyAmount;
    }

    /**
     * Written by hand like the other refund accessors; the field it writes is declared further
     * down, which Java allows because instance fields are visible throughout the class body.
     */
    public void setRefundMoneyAmount(BigDecimal refundMoneyAmount) {
        this.refundMoneyAmount = refundMoneyAmount;
    }

    /**
     * Returns the refunded point value as set by its setter; no conversion or rounding happens
     * here.
     */
    public BigDecimal getRefundPointAmount() {
        return refundPointAmount;
    }

    /**
     * Takes the value as given, with no scale or sign enforced on the BigDecimal.
     */
    public void setRefundPointAmount(BigDecimal refundPointAmount) {
        this.refundPointAmount = refundPointAmount;
    }

    //会员储值退货，退出的赠送金额
    private BigDecimal refundGiveAmount;

    //会员储值退货，退出的储值金额
    private BigDecimal refundMoneyAmount;

    //会员积分退货，退出的积分金额
    private BigDecimal refundPointAmount;

    /**
     * 充值套餐名称
     */
    private String rechargePackageName;
    /**
     * 充值套餐id
     */
    private Long rechargePackageId;
    /**
     * 变动后赠送金额
     */
    private BigDecimal transAfterGiveBalance;
    /**
     * 交易门店id
     */
    private Long transOrgId;
    /**
     * 交易门店
     */
    private String transOrgName;
    /**
     * 交易门店编码
     */
    private String transOrgCode;
    /**
     * 备注
     */
    private String transRemark;
    /**
     * 订单号
     */
    private String transOrderNo;
    /**
     * 操作员
     */
    private String operator;
    /**
     * 交易单据状态 1：成功 2：失败
     */
    private Integer transStatus;
    /**
     * 交易日期
     */
    private Long transDate;
    /**
     * 交易时间
     */
    private Long transTime;
    /**
     * 订单时间
     */
    private Long transOrderTime;
    /**
     * 结算时间
     */
    private Long settleTime;
    /**
     * 结算状态 1：未结算 2：已结算 3：已收款
     */
    private Integer settleStatus;
    /**
     * 提成类型
     */
    private Integer commissionType;

    /**
     * 提成人员名字
     */
    private String commissionUserName;
    /**
     * 提成人员id
     */
    private Long commissionUserId;

    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建日期
     */
    private Long createTime;
    /**
     * 更新人
     */
    private String updateBy;
    /**
     * 更新日期
     */
    private Long updateTime;
    /**
     * 余额变动类型
     */
    private Integer changeBalanceType;

    /**
     * 变动后账户合计
     */
    private BigDecimal transAfterTotalBalance;
    /**
     * 变动前账户合计
     */
    private BigDecimal transBeforeTotalBalance;

    /**
     * 交易类型展示文案
     */
    private String transTypeStr;

    /**
     * 付款类型大类
     */
    private String paySubjectCode;
    /**
     * 付款类型名
     */
    private String paySubjectName;

    /**
     * Has no doc comment, but Lombok still generates getStalls and setStalls for it, and it takes
     * part in equals, hashCode and toString like every other field.
     */
    private Integer stalls;
}
