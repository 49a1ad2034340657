/*
 * Prints the pledge time of a cash pledge request as text, and the single-space blank for other
 * ticket kinds.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class OrderPledgeTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof CashPledgeTicketPrint){
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            // The stored time is formatted by TimeUtil.toTimeStr, and its result is returned with
            // no blank substitution.
            return TimeUtil.toTimeStr(cashPledgeTicketPrint.getCashPledgePrintRequest().getPledgeTime());
        }
        return " ";
    }
}
