/*
 * Prints the member benefit package summary section. It does not call buildBusinessQueryParamRow,
 * so the section begins directly with its 【会员权益包汇总】 title. The request's response is converted
 * into a MemberBenefitSellPrintResponse. Five tables then follow in a fixed order: payment-subject
 * summary including refunds, payment-subject sales, payment-subject refunds, activity-name sales
 * and activity-name refunds. Each table is a subtitle, a three-column header and one row per
 * BenefitSellDetail from its own list, all mapped the same way.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberBenefitSellPrintResponse;
import com.cylatia.localserver.print.response.MemberBenefitSellPrintResponse.BenefitSellDetail;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class MemberBenefitBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

  @Override
  protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,
      List<TemplateRow> templateRows) {
    // 1.组装标题
    TemplateTicketUtils.createLeftCenterTitleRow("【会员权益包汇总】", true, templateRows);
    MemberBenefitSellPrintResponse memberBenefitSellPrintResponse = BaseUtil.toJavaBean(
        businessTicketPrint.getBusinessFormRequest().getResponse(),
        MemberBenefitSellPrintResponse.class);
    // The null check comes before any table, so a null response leaves only the title, with no
    // subtitles or headers. This differs from the income-subject section, where the header still
    // prints.
    if (Objects.isNull(memberBenefitSellPrintResponse)) {
      return;
    }
    // 2.组装表格
    // 2.1 表格一：会员权益包-支付方式-汇总(含退款)
    TemplateTicketUtils.createLeftCenterRowV2("会员权益包-支付方式-汇总(含退款)", true, templateRows);
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "支付方式", "笔数", "销售金额");
    // isNotEmpty treats null and empty lists alike, so a missing list prints just the subtitle and
    // header; the four later tables use the same guard.
    if (CollectionUtils.isNotEmpty(memberBenefitSellPrintResponse.getSummeryPaySubjectBenefitSellList())){
      for (BenefitSellDetail benefitSellDetail : memberBenefitSellPrintResponse.getSummeryPaySubjectBenefitSellList()) {
        // Each row passes name, sale count and sale amount in header order. The five loops repeat
        // this mapping, so a change to the row format has to be made in each one.
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, benefitSellDetail.getName(),
                String.valueOf(benefitSellDetail.getSaleCount()),
                BigDecimalUtils.ignoreZeroToString(benefitSellDetail.getSaleAmount()));
      }
    }

    // 2.2 表格二：会员权益包-支付方式-销售
    TemplateTicketUtils.createLeftCenterRowV2("会员权益包-支付方式-销售", true, templateRows);
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "支付方式", "笔数", "销售金额");
    if (CollectionUtils.isNotEmpty(memberBenefitSellPrintResponse.getIncomePaySubjectBenefitSellList())) {
      for (BenefitSellDetail benefitSellDetail : memberBenefitSellPrintResponse.getIncomePaySubjectBenefitSellList()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, benefitSellDetail.getName(),
                String.valueOf(benefitSellDetail.getSaleCount()),
                BigDecimalUtils.ignoreZeroToString(benefitSellDetail.getSaleAmount()));
      }
    }

    // 2.3 表格三：会员权益包-支付方式-退款
    TemplateTicketUtils.createLeftCenterRowV2("会员权益包-支付方式-退款", true, templateRows);
    // Refund tables reuse BenefitSellDetail, so the refund amount column is filled from
    // getSaleAmount and the count from getSaleCount; only the header label differs from the sales
    // tables.
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "支付方式", "笔数", "退款金额");
    if (CollectionUtils.isNotEmpty(memberBenefitSellPrintResponse.getRefundPaySubjectBenefitSellList())) {
      for (BenefitSellDetail benefitSellDetail : memberBenefitSellPrintResponse.getRefundPaySubjectBenefitSellList()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, benefitSellDetail.getName(),
                String.valueOf(benefitSellDetail.getSaleCount()),
                BigDecimalUtils.ignoreZeroToString(benefitSellDetail.getSaleAmount()));
      }
    }

    // 2.4 表格四：会员权益包-活动名称-销售
    TemplateTicketUtils.createLeftCenterRowV2("会员权益包-活动名称-销售", true, templateRows);
    // From here rows are grouped by activity name instead of payment subject, but the first column
    // is still filled from getName.
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "活动名称", "笔数", "销售金额");
    if (CollectionUtils.isNotEmpty(memberBenefitSellPrintResponse.getIncomeMarketNameBenefitSellList())) {
      for (BenefitSellDetail benefitSellDetail : memberBenefitSellPrintResponse.getIncomeMarketNameBenefitSellList()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, benefitSellDetail.getName(),
                String.valueOf(benefitSellDetail.getSaleCount()),
                BigDecimalUtils.ignoreZeroToString(benefitSellDetail.getSaleAmount()));
      }
    }
    // 2.5 表格五：会员权益包-活动名称-退款
    TemplateTicketUtils.createLeftCenterRowV2("会员权益包-活动名称-退款", true, templateRows);
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "活动名称", "笔数", "退款金额");
    if (CollectionUtils.isNotEmpty(memberBenefitSellPrintResponse.getRefundMarketNameBenefitSellList())) {
      for (BenefitSellDetail benefitSellDetail : memberBenefitSellPrintResponse.getRefundMarketNameBenefitSellList()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, benefitSellDetail.getName(),
                String.valueOf(benefitSellDetail.getSaleCount()),
                BigDecimalUtils.ignoreZeroToString(benefitSellDetail.getSaleAmount()));
      }
    }
  }
}
