/*
 * Builds a deposit-statistics ticket with four fixed sections in this order: unused, used,
 * refunded and carried over. The title row is added first. The response is then converted with
 * BaseUtil.toJavaBean, and if that yields null the method stops, leaving only the title. Otherwise
 * each section is a center-aligned label, a three-column header and one row per
 * CashPledgeStatisticsInfo with payment method, count and amount. A section's label and header are
 * printed even when its list is null or empty. No query-parameter rows are added.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.CashPledgePrintStatisticsResponse;
import com.cylatia.localserver.print.response.CashPledgePrintStatisticsResponse.CashPledgeStatisticsInfo;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

/**
 * 押金统计
 */
@Slf4j
public class CashPledgeBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    /**
     * The four section blocks share one shape and differ only in the label, the third header text
     * and which list they read.
     */
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 标题
        TemplateTicketUtils.createLeftCenterTitleRow("【押金统计表】", true, rows);

        String response = rePrint.getBusinessFormRequest().getResponse();
        CashPledgePrintStatisticsResponse cashPledgePrintStatisticsResponse = BaseUtil.toJavaBean(response, CashPledgePrintStatisticsResponse.class);
        // A null conversion result ends the ticket right after the title, so none of the four
        // sections appear.
        if (Objects.isNull(cashPledgePrintStatisticsResponse)) {
            return;
        }

        // 押金-未使用
        TemplateTicketUtils.createCenterAlignRow("押金-未使用", true, rows);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "支付方式", "笔数", "押金金额");

        // 未使用
        if (CollectionUtils.isNotEmpty(cashPledgePrintStatisticsResponse.getUnuseDataList())) {
            // isNotEmpty from commons-collections is null-safe, so a null list skips the rows
            // while the label and header above stay printed.
            Iterator<CashPledgeStatisticsInfo> iterator = cashPledgePrintStatisticsResponse.getUnuseDataList().iterator();

            while (iterator.hasNext()) {
                CashPledgeStatisticsInfo next = iterator.next();

                // The cells follow the header order: payment subject name, count as text, and
                // amount formatted by BigDecimalUtils.ignoreZeroToString.
                String[] param = { next.getPaySubjectName(), String.valueOf(next.getCount()), BigDecimalUtils.ignoreZeroToString(next.getCashAmount()) };
                TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
            }
        }

        // 押金-已使用
        TemplateTicketUtils.createCenterAlignRow("押金-已使用", true, rows);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "支付方式", "笔数", "押金金额");

        // 已使用
        if (CollectionUtils.isNotEmpty(cashPledgePrintStatisticsResponse.getUsedDataList())) {
            // The used section reads getUsedDataList with the same three-cell layout.
            Iterator<CashPledgeStatisticsInfo> iterator = cashPledgePrintStatisticsResponse.getUsedDataList().iterator();

            while (iterator.hasNext()) {
                CashPledgeStatisticsInfo next = iterator.next();

                String[] param = { next.getPaySubjectName(), String.valueOf(next.getCount()), BigDecimalUtils.ignoreZeroToString(next.getCashAmount()) };
                TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
            }
        }

        // 押金-已退款
        TemplateTicketUtils.createCenterAlignRow("押金-已退款", true, rows);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "支付方式", "笔数", "退款金额");

        // 已退款
        if (CollectionUtils.isNotEmpty(cashPledgePrintStatisticsResponse.getRefundDataList())) {
            // The refund section's header says refund amount, yet the cell below reads the same
            // getCashAmount field as the other sections.
            Iterator<CashPledgeStatisticsInfo> iterator = cashPledgePrintStatisticsResponse.getRefundDataList().iterator();

            while (iterator.hasNext()) {
                CashPledgeStatisticsInfo next = iterator.next();

                String[] param = { next.getPaySubjectName(), String.valueOf(next.getCount()), BigDecimalUtils.ignoreZeroToString(next.getCashAmount()) };
                TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
            }
        }
        // 押金-已结转
        TemplateTicketUtils.createCenterAlignRow("押金-已结转", true, rows);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "支付方式", "笔数", "结转金额");

        // 已结转
        if (CollectionUtils.isNotEmpty(cashPledgePrintStatisticsResponse.getNullifyDataList())) {
            // The carried-over section is filled from getNullifyDataList.
            Iterator<CashPledgeStatisticsInfo> iterator = cashPledgePrintStatisticsResponse.getNullifyDataList().iterator();

            while (iterator.hasNext()) {
                CashPledgeStatisticsInfo next = iterator.next();

                String[] param = { next.getPaySubjectName(), String.valueOf(next.getCount()), BigDecimalUtils.ignoreZeroToString(next.getCashAmount()) };
                // Each entry gives exactly one row, so the section length equals the list size.
                TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
            }
        }
    }

}
