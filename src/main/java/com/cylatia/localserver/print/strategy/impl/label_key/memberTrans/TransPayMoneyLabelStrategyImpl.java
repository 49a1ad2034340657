/*
 * Picks the actual paid amount from whichever print model the ticket is. The ticket-type code
 * selects member transaction statements and cash pledge tickets, whose BigDecimal amounts go
 * through a shared null check and toPlainString. Rights package and rights card tickets are
 * matched by their runtime class instead, and their transaction amount is returned directly.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

/**
 * 实付金额
 *
 */
public class TransPayMoneyLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {

        BigDecimal payMoney = null;
        // The type code is compared before the instanceof tests, so a code of
        // MEMBER_TRANS_STATEMENT or CASH_PLEDGE decides the cast whatever the ticket's class. A
        // ticket whose class does not match its code throws ClassCastException.
        if (PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(tableCellTypeInteger)) {
            payMoney = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest().getTransAmount();
        } else if (PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(tableCellTypeInteger)) {
            payMoney = ((CashPledgeTicketPrint) ticketPrint).getCashPledgePrintRequest().getPayMoney();
        } else if (ticketPrint instanceof MemberRightsPackagePrint) {
            // These two branches return the request's amount as it is and skip the blank fallback
            // below.
            return ((MemberRightsPackagePrint) ticketPrint).getMemberRightsPackagePrintRequest().getTransAmount();
        } else if (ticketPrint instanceof MemberRightsCardPrint) {
            return ((MemberRightsCardPrint) ticketPrint).getMemberRightsCardPrintRequest().getTransAmount();
        }

        // A ticket that matches no branch, or a null amount from the first two branches, prints as
        // a single space.
        if (payMoney == null) {
            return " ";
        }
        return payMoney.toPlainString();
    }

}
