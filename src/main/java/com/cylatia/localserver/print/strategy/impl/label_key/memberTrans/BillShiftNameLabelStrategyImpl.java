/*
 * Shows the shift name on deposit and bill tickets. It reads the name from the deposit print
 * request or from the bill's order master record, and other ticket types print a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * @Description 押金小票/账单小票-班次
 */
public class BillShiftNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // This strategy selects by instanceof, unlike the pay-name strategy, which keys on
        // printType.
        if (ticketPrint instanceof CashPledgeTicketPrint) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            return cashPledgeTicketPrint.getCashPledgePrintRequest().getShiftName();
        }
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            // Bill tickets keep the shift in the order master's classes field.
            return billTicketPrint.getOrderMaster().getClasses();
        }
        return " ";
    }
}
