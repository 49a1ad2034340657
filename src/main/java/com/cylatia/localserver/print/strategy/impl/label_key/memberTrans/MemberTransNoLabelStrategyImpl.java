/*
 * Finds the transaction number for a label by testing the ticket's runtime class, not printType.
 * Recharge tickets use transOrderNo, while rights card and rights package tickets use transNo.
 * Each matching branch falls back to a single space when the number is missing.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class MemberTransNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        if(ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint)ticketPrint;
            // defaultIfBlank also catches whitespace-only values, so a number such as "   " prints
            // as a single space, not three.
            return StringUtils.defaultIfBlank(memberRechargePrint.getMemberRechargePrintRequest().getTransOrderNo()," ");
        } else if(ticketPrint instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) ticketPrint;
            return StringUtils.defaultIfBlank(memberRightsCardPrint.getMemberRightsCardPrintRequest().getTransNo()," ");
        } else if(ticketPrint instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) ticketPrint;
            return StringUtils.defaultIfBlank(memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getTransNo()," ");
        } else {
            // A ticket of any other class yields a single space without touching a request.
            return " ";
        }
    }
}
