/*
 * Prints the bill's packaging amount from the ticket's extension data as plain text with trailing
 * zeros stripped.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class PackageAmountStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint paramObject, Integer ticketType, TemplateCell templateCell) {
        // The extension object and its package amount must be present, as both are read directly;
        // the space fallback applies only to an empty string.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(paramObject.getBillTicketPrintExt().getPackageAmount()).toPlainString(), StringUtils.SPACE);
    }
}
