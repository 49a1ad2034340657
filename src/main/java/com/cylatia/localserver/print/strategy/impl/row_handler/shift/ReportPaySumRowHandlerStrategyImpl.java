/*
 * Produces the payment-method summary section of a shift report. handleRowContext sorts template
 * rows into the pay-summary head list or body list, and the label getters return those lists.
 * getBodyDataList reads the payment statistics that fill the body. setHandleField is inherited
 * without changes.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 支付方式汇总表项处理策略，传入支付方式汇总列表，填充对应的支付方式汇总表项模板上下文
 */

@Slf4j
public class ReportPaySumRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, PayDetailStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportPaySumHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportPaySumBodyList();
    }

    @Override
    protected List<PayDetailStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // Each link from the request through the middle section and business summary data must be
        // non-null. The payment statistics list is returned exactly as stored.
        return builder.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getPayDetailStatisticsList();
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();

            // 如果是支付方式汇总表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.PAY_SUM_COMPONENT.getKey(), dbname)) {
                // Only a dbname equal to the pay-sum component key makes a body row. Any other
                // value, null included, falls through to the head list.
                context.getReportPaySumBodyList().add(templateRow);
                return;
            }
            // 如果是支付方式汇总表头
            context.getReportPaySumHeadList().add(templateRow);
    }
}
