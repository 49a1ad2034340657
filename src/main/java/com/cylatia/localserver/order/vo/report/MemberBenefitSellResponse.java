/*
 * Carries the benefit-product sales report as five lists of one row type: income and refunds by
 * payment subject, a received summary, and income and refunds by market. Lombok @Data supplies the
 * accessors.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 权益商品销量回参
 * 分为收入 实收 大市场销量
 */
@Data
public class MemberBenefitSellResponse {

    //根据付款方式统计权益收款金额
    private List<BenefitSellDetail> incomePaySubjectBenefitSellList;

    //根据收款方式统计退款金额
    private List<BenefitSellDetail> refundPaySubjectBenefitSellList;

    //实收汇总
    private List<BenefitSellDetail> summeryPaySubjectBenefitSellList;

    //收入大市场统计
    private List<BenefitSellDetail> incomeMarketNameBenefitSellList;

    //退款大市场统计
    private List<BenefitSellDetail> refundMarketNameBenefitSellList;


    /**
     * Row used by all five lists. saleCount and saleAmount are boxed, so an unset value reads as
     * null, not zero.
     */
    @Data
    public static class BenefitSellDetail {

        //权益编码
        private String nameCode;
        //名称
        private String name;
        //销量
        private Integer saleCount;
        //金额
        private BigDecimal saleAmount;

    }
}
