/*
 * Prints the paid amount of a cash pledge ticket, and the single-space blank for any other ticket
 * kind.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OrderPayMoneyLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof CashPledgeTicketPrint){
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            // The pay money must be non-null for the helper. An empty resulting string becomes a
            // space.
            return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(cashPledgeTicketPrint
                    .getCashPledgePrintRequest().getPayMoney()).toPlainString(), " ");
        }
        // Reached for every ticket that is not a cash pledge ticket.
        return " ";
    }
}
