/*
 * Holds the POS company transaction summary as three lists grouped at different levels: by payment
 * subject alone, by company, employee and payment subject, and by company and employee. Lombok
 * @Data generates the accessors, so callers fill the lists through setters, and any list not set
 * stays null.
 */
package com.cylatia.localserver.order.vo.report;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 企业交易汇总（POS）
 */
@Data
public class CompanyTransSum4PosResponse extends BaseVo {

    /**
     * 支付方式交易汇总
     */
    private List<CompanyTransSettled> companyTransSettledList;

    /**
     * 支付方式交易明细汇总
     */
    private List<CompanyTransSettledDetail> companyTransSettledDetails;

    /**
     * 企业交易汇总
     */
    private List<CompanyTrans> companyTransList;

    /**
     * A row keyed by company and employee only, with a single amount and no payment-subject split.
     */
    @Data
    public static class CompanyTrans {
        /**
         * 企业名称
         */
        private String companyName;

        /**
         * 员工名称
         */
        private String employeeName;

        /**
         * 交易金额
         */
        private BigDecimal transAmount;
    }

    /**
     * A row split one level finer than CompanyTrans, so one employee can have one row per payment
     * subject.
     */
    @Data
    public static class CompanyTransSettledDetail {
        /**
         * 企业名称
         */
        private String companyName;

        /**
         * 员工名称
         */
        private String employeeName;

        /**
         * 支付方式编号
         */
        private String paySubjectCode;

        /**
         * 支付方式名称
         */
        private String paySubjectName;

        /**
         * 结算实收金额
         */
        private BigDecimal settleActualAmount;
    }

    /**
     * A row keyed by payment subject only, with no company or employee, carrying a count alongside
     * the amount.
     */
    @Data
    public static class CompanyTransSettled {
        /**
         * 支付方式编号
         */
        private String paySubjectCode;

        /**
         * 支付方式名称
         */
        private String paySubjectName;

        /**
         * 支付笔数
         */
        private Integer payCount;

        /**
         * 结算实收金额
         */
        private BigDecimal settleActualAmount;
    }

}
