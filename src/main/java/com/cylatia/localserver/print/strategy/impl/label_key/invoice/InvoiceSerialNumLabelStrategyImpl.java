/*
 * Prints the invoice serial number as stored, with no formatting or fallback text.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.invoice;

import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 发票小票标签值实现类-流水号
 */
public class InvoiceSerialNumLabelStrategyImpl implements TemplateLabelShowTextStrategy<InvoiceTicketPrint> {

    @Override
    public String getShowText(InvoiceTicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // The same serial number is sent as clientSn in the QR code URL, so both cells show one
        // value.
        return ticketPrint.getInvoice().getSerialNum();
    }
}
