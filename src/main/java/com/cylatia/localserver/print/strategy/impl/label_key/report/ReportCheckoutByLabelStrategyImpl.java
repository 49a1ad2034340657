/*
 * Supplies a shift ticket template cell with the shift user from the request head, or a single
 * space when none is set.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report;

import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportCheckoutByLabelStrategyImpl implements TemplateLabelShowTextStrategy<ShiftTicketPrint> {
    @Override
    public String getShowText(ShiftTicketPrint printContext, Integer lineIndex, TemplateCell cell) {
        // The chain has no null checks, so the request and its head must be present.
        String shiftUser = printContext.getPrintShiftFormRequest().getHead().getShiftUser();
        return StringUtils.defaultIfEmpty(shiftUser, " ");
    }
}
