/*
 * Renders the invoice creation time as text for a template cell, leaving the formatting to
 * TimeUtil.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.invoice;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 发票小票标签值实现类-开票时间
 */
public class InvoiceDatetimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<InvoiceTicketPrint> {

    @Override
    public String getShowText(InvoiceTicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // The type parameter limits this strategy to invoice tickets, so the invoice is read
        // directly without a class check.
        return TimeUtil.toTimeStr(ticketPrint.getInvoice().getCreateTime());
    }
}
