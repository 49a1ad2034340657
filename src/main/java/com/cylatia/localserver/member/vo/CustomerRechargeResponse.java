/*
 * Holds one member-card transaction as a plain serializable value object with no logic of its own.
 * It carries ids linking it to a group, card, customer, related transaction and order, the total
 * amount split into principal, gift, points and other parts, principal and gift balances before
 * and after, and refund parts.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Because the
 * amounts are BigDecimal, equals compares scale too, so 1.0 and 1.00 make two objects unequal.
 */
@Data
public class CustomerRechargeResponse implements Serializable {

    /**
     * 交易编号
     */
    private Long transId;
    /**
     * 分组编号
     */
    private Long groupId;
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 关联的交易编号
     */
    private Long linkTransId;
    /**
     * 来源类型
     */
    private String sourceType;
    /**
     * 来源方式
     */
    private Integer sourceWay;
    /**
     * 交易类型
     */
    private Integer transType;
    /**
     * 积分变动类型
     */
    private Integer changePointType;
    /**
     * 会员卡号
     */
    private String cardNo;
    /**
     * 会员卡片id
     */
    private Long cardId;
    /**
     * 会员编号
     */
    private Long customerId;
    /**
     * 交易总金额
     */
    private BigDecimal transAmount;
    /**
     * 交易本金
     */
    private BigDecimal transMoneyAmount;
    /**
     * 交易赠送金额
     */
    private BigDecimal transGiveAmount;
    /**
     * 交易积分
     */
    private BigDecimal transPoint;
    /**
     * 积分抵现金额
     */
    private BigDecimal transPointAmount;
    /**
     * 其他金额
     */
    private BigDecimal transOtherAmount;
    /**
     * 交易前剩余本金
     */
    private BigDecimal transBeforeMoneyBalance;
    /**
     * 交易前赠送金额
     */
    private BigDecimal transBeforeGiveBalance;
    /**
     * 交易后剩余本金
     */
    private BigDecimal transAfterMoneyBalance;
    /**
     * 交易后赠送剩余
     */
    private BigDecimal transAfterGiveBalance;
    /**
     * 退款赠送金额
     */
    private BigDecimal refundGiveAmount;
    /**
     * 退款本金
     */
    private BigDecimal refundMoneyAmount;
    /**
     * 退款抵现
     */
    private BigDecimal refundPointAmount;
    /**
     * 备注
     */
    private String transRemark;
    /**
     * 关联订单号(单据号)
     */
    private String transOrderNo;
}
