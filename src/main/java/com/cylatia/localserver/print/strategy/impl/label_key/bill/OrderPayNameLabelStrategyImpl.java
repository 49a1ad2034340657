/*
 * Prints the payment name from a cash pledge request, and the single-space blank for other ticket
 * kinds or an empty name.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OrderPayNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof CashPledgeTicketPrint){
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            // Both null and empty names are replaced with a space by defaultIfEmpty.
            return StringUtils.defaultIfEmpty(cashPledgeTicketPrint.getCashPledgePrintRequest().getPayName(), " ");
        }
        // Non-pledge tickets have no payment name, so the single-space blank is returned.
        return " ";
    }
}
