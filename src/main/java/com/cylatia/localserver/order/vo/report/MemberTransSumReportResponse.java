/*
 * Carries a member-card transaction summary as a serializable value object: counts and yuan
 * amounts for cards opened, recharges, refunded recharges and consumption, plus three lists of
 * per-payment-channel totals. Lombok generates every accessor, toString, equals and hashCode, so
 * the class holds no logic of its own. Unset fields stay null, not zero, because no field has an
 * initializer.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The generated equals and hashCode cover every field, including the three lists. Two reports are
 * equal only when their nested PaySubject entries match in the same order, and PaySubject itself
 * compares by value.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class MemberTransSumReportResponse implements Serializable {

    /**
     * 开卡数
     */
    private Integer cardNum;

    /**
     * 充值数
     */
    private Integer rechargeNum;

    /**
     * 退充值数
     */
    private Integer refundRechargeNum;

    /**
     * 充值金额(元)
     */
    private BigDecimal rechargeAmount;

    /**
     * 充值赠送金额(元)
     */
    private BigDecimal rechargeGiveAmount;

    /**
     * 总充值金额(元)
     */
    private BigDecimal totalRechargeAmount;

    /**
     * 退充值金额(元)
     */
    private BigDecimal refundRechargeAmount;

    /**
     * 退充值赠送金额(元)
     */
    private BigDecimal refundRechargeGiveAmount;

    /**
     * 总退充值(元)
     */
    private BigDecimal totalRefundRechargeAmount;

    /**
     * 消费数
     */
    private Integer consumeNum;

    /**
     * 消费金额（元）
     */
    private BigDecimal consumeAmount;

    /**
     * 消费现金卡（元）
     */
    private BigDecimal cashCardAmount;

    /**
     * 消费赠送卡（元）
     */
    private BigDecimal giveCardAmount;

    /**
     * 积分退还（元）
     */
    private BigDecimal transPointReturn;

    /**
     * 交易通道信息列表
     */
    private List<PaySubject> paySubjectSumList;

    /**
     * 退充值通道信息列表
     */
    private List<PaySubject> refundPaySubjectSumList;

    /**
     * 汇总通道信息列表
     */
    private List<PaySubject> summeryPaySubjecList;


    /**
     * 会员交易支付通道
     */
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class PaySubject {

        private String paySubjectCode;

        private String paySubjectName;

        /**
         * BigDecimal keeps summed amounts exact, with no floating-point rounding.
         */
        private BigDecimal sumTransAmount;

        /**
         * Both totals default to null when the filler leaves them unset.
         */
        private Integer payCount;

    }

}
