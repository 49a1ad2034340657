/*
 * Carries a cash-pledge print request: the constructor passes it to the TicketPrint superclass and
 * keeps it in a field, and equals/hashCode include the superclass fields.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class CashPledgeTicketPrint extends TicketPrint {

    private CashPledgePrintRequest cashPledgePrintRequest;

    public CashPledgeTicketPrint(CashPledgePrintRequest cashPledgePrintRequest) {
        super(cashPledgePrintRequest);
        this.cashPledgePrintRequest = cashPledgePrintRequest;
    }
}
