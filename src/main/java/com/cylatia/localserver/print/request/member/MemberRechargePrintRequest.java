/*
 * Carries the data for printing a member card recharge receipt, adding to the common PrintRequest
 * fields the card and member details, payment channel, store and staff names, recharge and gift
 * amounts, and stored-value and point balances before and after the recharge. Lombok generates the
 * getters, setters, equals, hashCode and toString, and callSuper makes equals, hashCode and
 * toString include the PrintRequest fields too, so two requests with equal recharge data but
 * different base fields are unequal. Every field starts as null except deductPoint, which starts
 * at zero, so code reading it without setting it gets a number rather than null.
 */
package com.cylatia.localserver.print.request.member;

import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 会员充值打印请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MemberRechargePrintRequest extends PrintRequest {
    /**
     * Fixing this value keeps the serialized identity stable when fields are added or removed;
     * under Java serialization a stream written with a different value is rejected with
     * InvalidClassException, so change it only when old serialized requests must stop loading.
     */
    private static final long serialVersionUID = -6993653326901905558L;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 会员名称
     */
    private String customerName;

    /**
     * 会员电话
     */
    private String customerPhone;

    /**
     * 会员卡等级名称
     */
    private String cardLevelName;

    /**
     * 会员发卡门店名称
     */
    private String firstTransOrgName;

    /**
     * 支付渠道分组
     * 微信（微信支付、微信当面付等）
     * 支付宝（支付宝支付、支付宝当面付等）
     * 其他（银行支付、现金、POS卡）
     */
    private String paySubjectGroupName;

    /**
     * 支付渠道名称
     * 微信（微信支付、微信当面付等）
     * 支付宝（支付宝支付、支付宝当面付等）
     * 银行支付、现金、POS卡
     */
    private String paySubjectName;

    /**
     * 充值门店名称
     */
    private String transOrgName;

    /**
     * 充值销售员
     */
    private String operatorName;

    /**
     * 赠送金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 赠送积分
     */
    private BigDecimal transReturnPoint;

    /**
     * 交易订单号
     */
    private String transOrderNo;

    /**
     * 会员交易类型
     */
    private Integer memberTransType;

    /**
     * 充值金额
     */
    private BigDecimal transAmount;

    /**
     * 充值实付金额
     */
    private BigDecimal transPayAmount;

    /**
     * 充值前储值总余额
     */
    private BigDecimal transBeforeTotalBalance;

    /**
     * 充值前本金余额
     */
    private BigDecimal transBeforeMoneyBalance;

    /**
     * 充值前赠送余额
     */
    private BigDecimal transBeforeGiveBalance;

    /**
     * 充值后储值总余额
     */
    private BigDecimal transAfterTotalBalance;

    /**
     * 充值后本金余额
     */
    private BigDecimal transAfterMoneyBalance;

    /**
     * 充值后赠送余额
     */
    private BigDecimal transAfterGiveBalance;

    /**
     * 充值后会员积分
     */
    private BigDecimal transAfterPoint;

    /**
     * 充值前会员积分
     */
    private BigDecimal transBeforePoint;

    /**
     * 充值积分抵消积分
     */
    private BigDecimal deductPoint = BigDecimal.ZERO;

    /**
     * 充值时间
     */
    private String transTime;

    /**
     * 充值备注
     */
    private String transRemark;

    /**
     * 充值积分
     */
    private BigDecimal transPoint;

    /**
     * 充值积分折换现金
     */
    private BigDecimal transPointAmount;

    /**
     * 导购员名称
     */
    private String salesman;

    /**
     * 账单号
     */
    private String billNo;
}
