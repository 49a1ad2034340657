/*
 * Produces the invoice-amount text for a ticket template cell and picks the source by the ticket's
 * runtime class. An invoice ticket reads its invoice record, a bill ticket reads its extension
 * data, and any other ticket yields a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.invoice;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 发票小票标签值实现类-开票金额
 */
public class InvoiceAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        if (ticketPrint instanceof InvoiceTicketPrint) {
            InvoiceTicketPrint invoiceTicketPrint = (InvoiceTicketPrint) ticketPrint;
            // Formatting is handed to BaseUtil here, so invoice tickets and bill tickets may
            // render the same amount differently.
            return BaseUtil.toFormatAmount(invoiceTicketPrint.getInvoice().getInvoiceAmount());
        }
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            // A missing bill amount prints as "0" rather than blank, and toPlainString keeps the
            // stripped value free of exponent notation.
            return Objects.nonNull(billTicketPrint.getBillTicketPrintExt().getInvoiceAmount())
                    ? BigDecimalUtils.stripTrailingZeros(billTicketPrint.getBillTicketPrintExt().getInvoiceAmount()).toPlainString()
                    : BigDecimal.ZERO.toPlainString();
        }
        return " ";
    }
}
