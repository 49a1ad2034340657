/*
 * Ticket print for a printer test page, keeping the request and its print id.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.TestPagePrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TestPageTicketPrint extends TicketPrint{

    private TestPagePrintRequest testPagePrintRequest;

    public TestPageTicketPrint() {
    }

    public TestPageTicketPrint(TestPagePrintRequest testPagePrintRequest) {
        super(testPagePrintRequest);
        this.testPagePrintRequest = testPagePrintRequest;
        // The one-argument base constructor leaves printId null, so it is copied from the request
        // here.
        setPrintId(testPagePrintRequest.getPrintId());
    }
}
