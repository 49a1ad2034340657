/*
 * Supplies a shift ticket template cell with the start time string from the request head,
 * unchanged, or a single space when it is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report;

import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportStartTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    @Override
    public String getShowText(ShiftTicketPrint printContext, Integer lineIndex, TemplateCell cell) {
        // A null request or head throws NullPointerException at this chain.
        String startTime = printContext.getPrintShiftFormRequest().getHead().getStartTime();
        return StringUtils.defaultIfEmpty(startTime, " ");
    }
}
