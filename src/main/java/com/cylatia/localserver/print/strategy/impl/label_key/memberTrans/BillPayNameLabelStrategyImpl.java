/*
 * Shows the payment name on a cash-pledge (deposit) ticket and prints a single space for every
 * other print type.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * @Description 押金小票-支付名称
 */
public class BillPayNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // The branch is chosen by printType, not by the object's class, so a caller passing
        // CASH_PLEDGE must supply a CashPledgeTicketPrint or the cast fails.
        if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(printType)) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;

            return  cashPledgeTicketPrint.getCashPledgePrintRequest().getPayName();
        }
        return " ";
    }
}
