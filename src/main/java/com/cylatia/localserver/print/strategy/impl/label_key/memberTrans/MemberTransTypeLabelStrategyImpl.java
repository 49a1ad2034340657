/*
 * Chooses the pay subject name for a transaction type label by the ticket's runtime class. It
 * checks rights package first, then rights card, and treats every other ticket as a member
 * recharge ticket.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class MemberTransTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        if(ticketPrint instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint)ticketPrint;
            // The rights package and rights card branches return the request's pay subject name as
            // it is, with no space default. Only the recharge branch applies one.
            return memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getPaySubjectName();
        } else if(ticketPrint instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) ticketPrint;
            return memberRightsCardPrint.getMemberRightsCardPrintRequest().getPaySubjectName();
        } else {
            // Any ticket that is neither rights class is cast to MemberRechargePrint, so a ticket
            // of any other class reaching this point throws ClassCastException.
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint)ticketPrint;
            return StringUtils.defaultIfEmpty(memberRechargePrint.getMemberRechargePrintRequest().getPaySubjectName()," ");
        }
    }
}
