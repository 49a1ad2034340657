/*
 * Data holder with four lists of the same row type, split into income and refund groups; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberRechargeResponse {

    private List<RechargePackageDetail> incomePaySubjectDetailList;

    private List<RechargePackageDetail> refundPaySubjectDetailList;

    private List<RechargePackageDetail> incomeRechargeDetailList;

    private List<RechargePackageDetail> refundRechargeDetailList;

    @Data
    public static class RechargePackageDetail {

        private String nameCode;

        private String name;

        /**
         * BigDecimal keeps money totals exact, unlike double.
         */
        private BigDecimal totalMoneyBalance;

        private Integer totalCount;

        private BigDecimal totalGiveBalance;

        private BigDecimal totalGetPoint;

    }
}
