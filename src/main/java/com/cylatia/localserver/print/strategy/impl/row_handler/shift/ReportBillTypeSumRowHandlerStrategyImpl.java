/*
 * Routes shift-report bill-type summary template rows into the context's head or body list and
 * supplies the order-type statistics that fill the body. handleRowContext appends to the same two
 * lists that getHeadLabelList and getBodyLabelList hand back. setHandleField declares the three
 * label keys this handler claims.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 账单类型汇总表项处理策略，传入订单类型汇总列表，填充对应的账单类型汇总表项模板上下文
 */

@Slf4j
public class ReportBillTypeSumRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, OrderTypeStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportBillTypeSumHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportBillTypeSumBodyList();
    }

    @Override
    protected List<OrderTypeStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // The call walks through the request, its middle section and the business summary data.
        // Every link must be non-null or a NullPointerException is thrown, and the statistics list
        // is returned without an empty check.
        return builder.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getOrderTypeStatisticsList();
    }

    @Override
    protected void setHandleField(Set<String> set) {
        // super.setHandleField is not called here, so this override adds only these three keys and
        // nothing inherited.
        set.add(TemplateRowLabelEnum.SUM_BILL_TYPE_FIELD.getKey());
        set.add(TemplateRowLabelEnum.SUM_BILL_TYPE_HEAD.getKey());
        set.add(TemplateRowLabelEnum.SUM_BILL_TYPE_BODY.getKey());
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();

            // 如果是账单类型汇总表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.SUM_BILL_TYPE_COMPONENT.getKey(), dbname)) {
                // A dbname equal to the bill-type component key marks the body row. Any other
                // dbname, null included, falls through and is kept as a head row.
                context.getReportBillTypeSumBodyList().add(templateRow);
                return;
            }
            // 如果是账单类型汇总表头 正常填充表头
            context.getReportBillTypeSumHeadList().add(templateRow);
    }
}
