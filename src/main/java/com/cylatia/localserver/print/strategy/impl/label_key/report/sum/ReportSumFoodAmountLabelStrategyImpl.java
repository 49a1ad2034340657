/*
 * Prints the total flowing amount from the shift ticket's business data. It reaches that data
 * through the print shift form request, its middle part and the summary data.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.sum;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

// 餐饮流水
public class ReportSumFoodAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    /**
     * Each object along that chain must be non-null, or a NullPointerException is thrown before
     * the space fallback can apply.
     */
    @Override
    public String getShowText(ShiftTicketPrint shiftTicketPrint, Integer lineIndex, TemplateCell label) {
        // The amount is trimmed by BigDecimalUtils and written in plain notation, so 1.2E+3 prints
        // as 1200.
        return StringUtils.defaultIfEmpty(
                BigDecimalUtils.stripTrailingZeros(shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getBusinessData().getTotalFlowingAmount()).toPlainString(),
                " ");
    }
}
