/*
 * Builds the member transaction summary ticket: a title and separator, up to three payment-method
 * tables, a second separator, then single-value totals. The tables cover stored-value recharges
 * including refunds, recharges excluding refunds, and recharge refunds. Each table is printed only
 * when its list is non-empty, and consists of a label row, a 支付方式/笔数/金额 header and one row per
 * payment subject. Each total below appears only when its field is non-null, so the ticket shrinks
 * to whatever the response carries.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberTransSummaryPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class MemberTransSummaryBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint print, List<TemplateRow> newTemplateRowList) {

        // 【会员交易汇总】
        TemplateTicketUtils.createLeftCenterTitleRow("【会员交易汇总】", true, newTemplateRowList);

        TemplateTicketUtils.createSeparatorRow(newTemplateRowList);

        // 获取业务表单响应实体
        MemberTransSummaryPrintResponse memberTransSummaryPrintResponse = BaseUtil.toJavaBean(print.getBusinessFormRequest().getResponse(), MemberTransSummaryPrintResponse.class);

        // The collections4 isNotEmpty check treats null and empty the same, so a missing list
        // skips the label, header and rows together.
        if (CollectionUtils.isNotEmpty(memberTransSummaryPrintResponse.getSummeryPaySubjecList())) {

            TemplateTicketUtils.createBusinessContentRow("会员储值汇总(含退款)", "", newTemplateRowList);

            TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, "支付方式", "笔数", "金额");

            for (MemberTransSummaryPrintResponse.PaySubject paySubject : memberTransSummaryPrintResponse.getSummeryPaySubjecList()) {
                // Each subject row is indented by one space under the header, and requireNonNull
                // throws NullPointerException if a subject has no name. The amount is appended as
                // is with 元, not run through stripTrailingZeros.
                TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, " " + Objects.requireNonNull(paySubject.getPaySubjectName()), String.valueOf(paySubject.getPayCount()), paySubject.getSumTransAmount() + "元");
            }

        }

        // Same layout as the table above, fed by the list that excludes refunds.
        if (CollectionUtils.isNotEmpty(memberTransSummaryPrintResponse.getPaySubjectSumList())) {
            TemplateTicketUtils.createBusinessContentRow("会员储值明细(不含退款)", "", newTemplateRowList);

            TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, "支付方式", "笔数", "金额");

            for (MemberTransSummaryPrintResponse.PaySubject paySubject : memberTransSummaryPrintResponse.getPaySubjectSumList()) {
                TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, " " + Objects.requireNonNull(paySubject.getPaySubjectName()), String.valueOf(paySubject.getPayCount()), paySubject.getSumTransAmount() + "元");
            }

        }

        // The refund table uses the same layout again.
        if (CollectionUtils.isNotEmpty(memberTransSummaryPrintResponse.getRefundPaySubjectSumList())) {

            TemplateTicketUtils.createBusinessContentRow("会员储值退款明细", "", newTemplateRowList);

            TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, "支付方式", "笔数", "金额");

            for (MemberTransSummaryPrintResponse.PaySubject paySubject : memberTransSummaryPrintResponse.getRefundPaySubjectSumList()) {
                TemplateTicketUtils.createAvgBusinessHeadRow(newTemplateRowList, " " + Objects.requireNonNull(paySubject.getPaySubjectName()), String.valueOf(paySubject.getPayCount()), paySubject.getSumTransAmount() + "元");
            }


        }


        // This separator is printed even when all three tables were skipped, so the ticket then
        // shows two separators in a row under the title.
        TemplateTicketUtils.createSeparatorRow(newTemplateRowList);

        // From here each total is guarded by its own null check. The amount totals go through
        // stripTrailingZeros, the card count gets no unit, and the point total gets 分.
        if (memberTransSummaryPrintResponse.getCardNum() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "新增会员卡数:", memberTransSummaryPrintResponse.getCardNum() + "", newTemplateRowList);

        if (memberTransSummaryPrintResponse.getConsumeNum() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "会员消费笔数:", memberTransSummaryPrintResponse.getConsumeNum() + "笔", newTemplateRowList);

        if (memberTransSummaryPrintResponse.getConsumeAmount() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "会员消费金额:", BigDecimalUtils.stripTrailingZeros(memberTransSummaryPrintResponse.getConsumeAmount()) + "元", newTemplateRowList);

        if (memberTransSummaryPrintResponse.getCashCardAmount() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "本金付款金额:", BigDecimalUtils.stripTrailingZeros(memberTransSummaryPrintResponse.getCashCardAmount()) + "元", newTemplateRowList);
        if (memberTransSummaryPrintResponse.getGiveCardAmount() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "赠金付款金额:", BigDecimalUtils.stripTrailingZeros(memberTransSummaryPrintResponse.getGiveCardAmount()) + "元", newTemplateRowList);

        // Points returned on consumption are the last row this report adds.
        if (memberTransSummaryPrintResponse.getTransPointReturn() != null)
            TemplateTicketUtils.createBusinessContentRow(200, "会员消费返积分数:", BigDecimalUtils.stripTrailingZeros(memberTransSummaryPrintResponse.getTransPointReturn()) + "分", newTemplateRowList);


    }
}
