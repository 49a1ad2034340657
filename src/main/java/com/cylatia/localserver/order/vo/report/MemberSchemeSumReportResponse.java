/*
 * Summary figures for a member card report: counts and BigDecimal amounts for recharges, refunds
 * and consumption, plus a list of totals per payment method. No field is computed here, so totals
 * such as totalRechargeAmount hold whatever the caller set rather than being derived from the
 * other amounts.
 */
package com.cylatia.localserver.order.vo.report;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberSchemeSumReportResponse implements Serializable {

    /** 卡种ID**/
    private Long cardSchemeId;
    /** 卡种名称**/
    private String cardSchemeName;
    /** 充值次数**/
    private Integer rechargeNum;
    /** 退款次数**/
    private Integer refundRechargeNum;
    /** 充值金额**/
    private BigDecimal rechargeAmount;
    /** 充值赠送金额**/
    private BigDecimal rechargeGiveAmount;
    /** 充值总金额**/
    private BigDecimal totalRechargeAmount;
    /** 退款充值金额**/
    private BigDecimal refundRechargeAmount;
    /** 退款充值赠送金额**/
    private BigDecimal refundRechargeGiveAmount;
    /** 退款充值总金额**/
    private BigDecimal totalRefundRechargeAmount;
    /** 消费次数**/
    private Integer consumeNum;
    /** 消费金额**/
    private BigDecimal consumeAmount;
    /** 现金卡**/
    private BigDecimal cashCardAmount;
    /** 赠送卡**/
    private BigDecimal giveCardAmount;
    /** 返回的积分**/
    private BigDecimal transPointReturn;
    /** 支付集合**/
    List<PaySubject> paySubjectSumList;

    /**
     * One entry of paySubjectSumList, giving a payment method's code and name with the amount
     * summed for it.
     */
    @Data
    public static class PaySubject {
        /** 支付方式编码**/
        private String paySubjectCode;
        /**支付方式名称 **/
        private String paySubjectName;
        /** 支付汇总金额**/
        private BigDecimal sumTransAmount;

    }

}
