/*
 * Gives the customer name for a name label, choosing the request by printType. Member transaction
 * statements read the recharge request, and cash pledge tickets read the cash pledge request. The
 * ticket is cast to the concrete print class that matches printType, so a caller must pass a
 * ticket of that class or the cast throws.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class MemberNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // Print types that match neither branch keep this single space as the label text.
        String text = " ";
        if(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(printType)) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) ticketPrint;
            MemberRechargePrintRequest memberRechargePrintRequest = memberRechargePrint.getMemberRechargePrintRequest();
            text = memberRechargePrintRequest.getCustomerName();
        } else if(PrintTicketTypeEnum.CASH_PLEDGE.getType().equals(printType)) {
            CashPledgeTicketPrint cashPledgeTicketPrint = (CashPledgeTicketPrint) ticketPrint;
            CashPledgePrintRequest cashPledgePrintRequest = cashPledgeTicketPrint.getCashPledgePrintRequest();
            text = cashPledgePrintRequest.getCustomerName();
        }
        // Only null or "" is replaced here. An unmatched type therefore prints " ", while a
        // matched type with a null or empty name prints "".
        return StringUtils.defaultIfEmpty(text,"");
    }
}
