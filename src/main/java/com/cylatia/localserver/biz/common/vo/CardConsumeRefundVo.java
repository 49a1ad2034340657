/*
 * Carries the outcome of refunding a consume transaction. It holds the transaction serial and
 * linked order number, the original deduction split into money, gift amount and points, and the
 * refunded money, gift and points. It also records the money, gift and point balances before and
 * after. Unlike the pay result it has no status fields, and transId is a String here. Only
 * deductionGiftAmount starts at zero; every other amount starts as null until set.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok builds getters, setters, equals, hashCode and toString from every field, so adding a
 * field also changes equality and the printed form.
 */
@Data
@ToString
public class CardConsumeRefundVo implements Serializable {
    /**
     * Java serialization compares this id when reading an instance back, so it must stay fixed for
     * stored or transmitted copies to deserialize.
     */
    private static final long serialVersionUID = -2614245815437651649L;

    /**
     * 交易流水
     */
    private String transId;

    /**
     * 关联单号
     */
    private String linkTransId;

    /**
     * 总扣款金额
     */
    private BigDecimal transAmount;
    /**
     * 实扣:金额
     */
    private BigDecimal transMoneyAmount;
    /**
     * 实扣:赠送金额
     */
    private BigDecimal transGiveAmount;
    /**
     * 扣积分数
     */
    private BigDecimal transPoint;
    /**
     * 积分抵扣金额
     */
    private BigDecimal transPointAmount;
    /**
     * 扣减赠品数量
     */
    private BigDecimal deductionGiftAmount = BigDecimal.ZERO;
    /**
     * 赠积分 （数量）
     */
    private BigDecimal consumePointAmount;
    /**
     * 其他支付额度
     */
    private BigDecimal transOtherAmount;
    /**
     * 交易前金钱余额
     */
    private BigDecimal transBeforeMoneyBalance;
    /**
     * 交易前赠送余额
     */
    private BigDecimal transBeforeGiveBalance;
    /**
     * 交易后金钱余额
     */
    private BigDecimal transAfterMoneyBalance;

    /**
     * 赠送积分类型
     */
    private Integer changePointType;
    /**
     * 交易前积分余额
     */
    private BigDecimal transBeforePoint;
    /**
     * 交易后积分余额
     */
    private BigDecimal transAfterPoint;
    /**
     * 退款赠送金额
     */
    private BigDecimal refundGiveAmount;
    /**
     * 退款金额
     */
    private BigDecimal refundMoneyAmount;
    /**
     * 退款积分数
     */
    private BigDecimal refundPointAmount;
    /**
     * 交易后赠送余额
     */
    private BigDecimal transAfterGiveBalance;
}
