/*
 * Supplies a shift ticket template cell with the finish time string from the request head, printed
 * as given, or a single space when it is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report;

import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportEndWorkTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    @Override
    public String getShowText(ShiftTicketPrint printContext, Integer lineIndex, TemplateCell cell) {
        // The request and its head must be non-null here, because a missing one throws
        // NullPointerException.
        String finishTime = printContext.getPrintShiftFormRequest().getHead().getFinishTime();
        return StringUtils.defaultIfEmpty(finishTime, " ");
    }
}
