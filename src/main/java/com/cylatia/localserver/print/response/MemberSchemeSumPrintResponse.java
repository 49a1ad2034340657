/*
 * Holds printable summary totals for one card scheme: counts and amounts of recharges and recharge
 * refunds, consumption figures, and per-pay-subject totals. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.print.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberSchemeSumPrintResponse implements Serializable {

    private Long cardSchemeId;

    private String cardSchemeName;

    private Integer rechargeNum;

    private Integer refundRechargeNum;

    private BigDecimal rechargeAmount;

    private BigDecimal rechargeGiveAmount;

    private BigDecimal totalRechargeAmount;

    private BigDecimal refundRechargeAmount;

    private BigDecimal refundRechargeGiveAmount;

    private BigDecimal totalRefundRechargeAmount;

    private Integer consumeNum;

    private BigDecimal consumeAmount;

    private BigDecimal cashCardAmount;

    private BigDecimal giveCardAmount;

    private BigDecimal transPointReturn;

    List<PaySubject> paySubjectSumList;

    @Data
    public static class PaySubject {
        private String paySubjectCode;

        private String paySubjectName;

        private BigDecimal sumTransAmount;
    }
}
