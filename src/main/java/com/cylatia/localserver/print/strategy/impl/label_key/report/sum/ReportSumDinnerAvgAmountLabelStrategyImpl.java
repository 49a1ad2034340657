/*
 * Prints one figure from a shift ticket's business summary. It walks ShiftTicketPrint, then the
 * print shift form request, its middle part, the summary data and the business data, and reads the
 * diners' average amount.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.sum;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

// 就餐人均消费
public class ReportSumDinnerAvgAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    /**
     * Each object along that chain must be non-null, or a NullPointerException is thrown before
     * the space fallback can apply.
     */
    @Override
    public String getShowText(ShiftTicketPrint shiftTicketPrint, Integer lineIndex, TemplateCell label) {
        // The average is trimmed by BigDecimalUtils and printed with toPlainString, so 3.5E+1
        // shows as 35.
        return StringUtils.defaultIfEmpty(
                BigDecimalUtils.stripTrailingZeros(shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getBusinessData().getDinersAvgAmount()).toPlainString(),
                " ");
    }
}
