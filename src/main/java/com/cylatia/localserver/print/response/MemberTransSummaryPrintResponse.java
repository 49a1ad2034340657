/*
 * Serializable print payload of member transaction counts and amounts for recharges, refunds and
 * consumption, plus per-pay-subject breakdowns; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.cylatia.localserver.print.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberTransSummaryPrintResponse implements Serializable {

    private Integer cardNum;
    private Integer rechargeNum;
    private Integer refundRechargeNum;
    /**
     * Money fields use BigDecimal to keep decimal amounts exact; like the Integer counts, they
     * stay null until set.
     */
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
    List<PaySubject> refundPaySubjectSumList;

    private List<PaySubject> summeryPaySubjecList;

    /**
     * One pay-subject row with code, name, summed amount and count, used by all three lists above.
     */
    @Data
    public static class PaySubject implements Serializable {
        private String paySubjectCode;
        private String paySubjectName;
        private BigDecimal sumTransAmount;
        private Integer payCount;
    }
}
