/*
 * Wraps a list of income rows for a report view, each row labelled by a pay subject code and
 * holding amounts that start at zero; the classes only hold data, with Lombok supplying accessors.
 */
package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * @description 营业收入总览
 */
@Data
public class BusinessIncomeSummeryDetailViewResponse {

    /**
     * The list itself has no default and is null until set, unlike the amounts inside each row.
     */
    private List<BusinessIncomeSummeryDetail> businessIncomeSummeryDetailList;

    /**
     * Every amount starts at BigDecimal.ZERO, so a row whose totals were never set still reads as
     * zero and can be summed with add without null checks; paySubjectCode has no default and stays
     * null.
     */
    @Data
    public static class BusinessIncomeSummeryDetail {

        /**
         * 支付类型
         */
        private String paySubjectCode;

        /**
         * 营业总金额
         */
        private BigDecimal businessAmount = BigDecimal.ZERO;

        /**
         * 会员金额
         */
        private BigDecimal memberAmount = BigDecimal.ZERO;

        /**
         * 挂账金额
         */
        private BigDecimal holdConsumerAmount = BigDecimal.ZERO;

        /**
         * 保证金抵扣金额
         */
        private BigDecimal cashPledgeAmount = BigDecimal.ZERO;

        /**
         * 优惠金额
         */
        private BigDecimal benefitAmount = BigDecimal.ZERO;


    }

}
