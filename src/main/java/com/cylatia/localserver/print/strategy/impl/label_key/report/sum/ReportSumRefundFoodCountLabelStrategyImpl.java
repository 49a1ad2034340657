/*
 * Prints the refunded item count from the shift ticket's business data. Unlike the order counts,
 * this value is handled as a BigDecimal: it is trimmed by BigDecimalUtils and printed with
 * toPlainString.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.sum;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

// 退货总量
public class ReportSumRefundFoodCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    /**
     * Each object along the chain to the business data must be non-null, or a NullPointerException
     * is thrown.
     */
    @Override
    public String getShowText(ShiftTicketPrint shiftTicketPrint, Integer lineIndex, TemplateCell label) {
        // Because it is a BigDecimal, a fractional quantity keeps its decimals, so 0.5 prints as
        // 0.5 and 2E+1 prints as 20.
        return StringUtils.defaultIfEmpty(
                BigDecimalUtils.stripTrailingZeros(shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getBusinessData().getRefundedCount()).toPlainString(),
                " ");
    }
}
