/*
 * Prepares an invoice ticket from an invoice print request, passing the request to the TicketPrint
 * superclass but keeping only its Invoice.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.dao.po.Invoice;
import com.cylatia.localserver.print.request.InvoicePrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class InvoiceTicketPrint extends TicketPrint {

    private static final long serialVersionUID = -1421196960769634408L;

    private Invoice invoice;

    public InvoiceTicketPrint(InvoicePrintRequest request) {
        super(request);
        // A null request cannot get past this line, since getInvoice is called on it.
        this.invoice = request.getInvoice();
    }
}
