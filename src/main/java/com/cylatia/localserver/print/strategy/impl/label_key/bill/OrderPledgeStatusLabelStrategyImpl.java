/*
 * Prints the pledge status of a cash pledge request, and the single-space blank for any other
 * ticket kind.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class OrderPledgeStatusLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof CashPledgeTicketPrint){
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            // The status is returned as stored; an empty or null status is not replaced with a
            // space.
            return cashPledgeTicketPrint.getCashPledgePrintRequest().getPledgeStatus();
        }
        return " ";
    }
}
