/*
 * Builds the [挂账统计表] section of a business report ticket from the response carried on the request.
 * After the base class's query-parameter rows it appends a separator and a title. Three tables
 * follow in a fixed order: settlement totals by payment subject, settlement detail per company,
 * and transactions per company. Each table writes its subtitle and header before its data rows, so
 * a table with no data still shows both.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.HoldConsumerPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class HoldConsumeBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
  @Override
  protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,
      List<TemplateRow> templateRows) {
    // 1.构建业务查询参数
    super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);

    // 2.非标准模版，渲染业务数据的分隔与标题
    TemplateTicketUtils.createSeparatorRow(templateRows);
    TemplateTicketUtils.createLeftCenterTitleRow("[挂账统计表]", true, templateRows);

    // 2.组装表格
    HoldConsumerPrintResponse holdConsumerPrintResponse =  BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), HoldConsumerPrintResponse.class);
    // 2.1 表格一：客户挂账-结算汇总
    TemplateTicketUtils.createLeftCenterRowV2("挂账-结算", true, templateRows);
    // Each data row below passes three values to match these labels: payment subject name, pay
    // count and settled actual amount.
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "结算方式", "笔数", "实收金额");
    // isNotEmpty is false for a null list as well as an empty one, so either case skips the loop;
    // the same guard protects the other two tables.
    if (CollectionUtils.isNotEmpty(holdConsumerPrintResponse.getCompanyTransSettledList())){
      for (HoldConsumerPrintResponse.CompanyTransSettled companyTransSettled : holdConsumerPrintResponse.getCompanyTransSettledList()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, companyTransSettled.getPaySubjectName(),
                String.valueOf(companyTransSettled.getPayCount()),
                BigDecimalUtils.ignoreZeroToString(companyTransSettled.getSettleActualAmount()));
      }
    }
    // 2.2 表格二：客户挂账-结算明细
    TemplateTicketUtils.createLeftCenterRowV2("挂账-结算明细", true, templateRows);
    // This table alone has four columns; its rows pass company name, employee name, payment
    // subject name and settled amount in that order.
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "客户名称", "挂账人", "结算方式", "实收金额");
    if (CollectionUtils.isNotEmpty(holdConsumerPrintResponse.getCompanyTransSettledDetails())){
      for (HoldConsumerPrintResponse.CompanyTransSettledDetail companyTransSettledDetail : holdConsumerPrintResponse.getCompanyTransSettledDetails()) {
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, companyTransSettledDetail.getCompanyName(),
                companyTransSettledDetail.getEmployeeName(),
                companyTransSettledDetail.getPaySubjectName(),
                BigDecimalUtils.ignoreZeroToString(companyTransSettledDetail.getSettleActualAmount()));
      }
    }
    // 2.3 表格三：客户挂账-消费明细
    TemplateTicketUtils.createLeftCenterRowV2("挂账-消费明细", true, templateRows);
    // Rows here carry the transaction amount rather than a settled amount, formatted with the same
    // ignoreZeroToString helper as the other tables.
    TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "客户名称", "挂账人", "挂账金额");
    if (CollectionUtils.isNotEmpty(holdConsumerPrintResponse.getCompanyTransList())){
      for (HoldConsumerPrintResponse.CompanyTrans companyTrans: holdConsumerPrintResponse.getCompanyTransList()){
        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, companyTrans.getCompanyName(),
                companyTrans.getEmployeeName(),
                BigDecimalUtils.ignoreZeroToString(companyTrans.getTransAmount()));
      }
    }
  }
}
