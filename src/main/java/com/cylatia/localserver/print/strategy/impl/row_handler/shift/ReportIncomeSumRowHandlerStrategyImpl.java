/*
 * Produces the income-subject summary section of a shift report. handleRowContext places each
 * template row in either the income head list or the income body list of the context, and the
 * label getters return those same lists. getBodyDataList supplies the income subjects. The
 * inherited setHandleField is used unchanged.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 进账项目表项处理策略，传入进账项目列表，填充对应的进账项目表项模板上下文
 */

@Slf4j
public class ReportIncomeSumRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, IncomeSubjectStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportIncomeSumHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportIncomeSumBodyList();
    }

    @Override
    protected List<IncomeSubjectStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // The request and its middle section both need to be non-null. The income subject list is
        // handed back without a null or empty check.
        return builder.getPrintShiftFormRequest().getMiddle().getIncomeSubjectList();
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();
            // 如果是进账项目表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.INCOME_SUM_COMPONENT.getKey(), dbname)) {
                // Exact equality with the income-sum component key selects the body row. All other
                // rows, including ones with a null dbname, become head rows.
                context.getReportIncomeSumBodyList().add(templateRow);
                return;
            }
            // 如果是进账项目表头
            context.getReportIncomeSumHeadList().add(templateRow);
    }
}
