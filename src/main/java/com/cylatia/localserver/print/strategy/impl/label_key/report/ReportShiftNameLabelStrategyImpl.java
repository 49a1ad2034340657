/*
 * Supplies a shift ticket template cell with the shift name, which the request head exposes as
 * getClasses, or a single space when that value is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report;

import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportShiftNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    @Override
    public String getShowText(ShiftTicketPrint printContext, Integer lineIndex, TemplateCell cell) {
        // The request and its head must be non-null here.
        String shiftName = printContext.getPrintShiftFormRequest().getHead().getClasses();
        return StringUtils.defaultIfEmpty(shiftName, " ");
    }
}
