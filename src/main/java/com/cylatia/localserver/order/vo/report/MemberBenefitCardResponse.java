/*
 * Carries the benefit-card report as seven lists of one shared row type: income and refunds
 * grouped by payment subject, card scheme and stall, plus a received summary by payment subject.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 权益卡回参
 * 分为收入与实收 大卡种类、摊位详情
 */
@Data
public class MemberBenefitCardResponse {

    //根据付款方式统计权益收款金额
    private List<BenefitCardDetail> incomePaySubjectBenefitSellList;

    //根据收款方式统计退款金额
    private List<BenefitCardDetail> refundPaySubjectBenefitSellList;

    //实收汇总
    private List<BenefitCardDetail> summeryPaySubjectBenefitCardList;

    //收入卡种销量
    private List<BenefitCardDetail> incomeCardSchemeBenefitSellList;

    //退款卡种销量
    private List<BenefitCardDetail> refundCardSchemeBenefitSellList;

    //收入按摊位统计
    private List<BenefitCardDetail> incomeStallsDetailList;

    //退款按摊位统计
    private List<BenefitCardDetail> refundStallsDetailList;

    /**
     * Shared row for every list. Unlike the sell-report row it adds stallsName. Its boxed count
     * and amount stay null until set.
     */
    @Data
    public static class BenefitCardDetail {

        //卡种code
        private String nameCode;
        //卡种名称
        private String name;
        //摊位名称
        private String stallsName;
        //销量
        private Integer saleCount;
        //销售金额
        private BigDecimal saleAmount;
    }
}
