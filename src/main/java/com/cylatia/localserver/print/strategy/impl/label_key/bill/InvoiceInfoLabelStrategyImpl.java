/*
 * Prints the invoice title held in the bill's order status, or the single-space blank when the
 * title is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票抬头
 */
public class InvoiceInfoLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        String invoiceTitle = ticketPrint.getOrderStatus().getInvoiceTitle();
        // An empty title is replaced by a space rather than returned, in line with the blank value
        // the other label strategies use.
        if (StringUtils.isEmpty(invoiceTitle)) {
            return " ";
        }
        return invoiceTitle;
    }
}
