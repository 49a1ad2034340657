/*
 * Prints the transaction remark for several kinds of member ticket, chosen by the ticket's runtime
 * class. Open-card tickets use the card remark and member operation tickets use the transaction
 * remark. Every other ticket is treated as a member recharge ticket.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易备注
 *
 */
public class TransRemarkLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer tableCellTypeInteger, TemplateCell scrapingLabelTemplate) {
        // The open-card and operation branches return the remark unchanged, so it may be null or
        // empty.
        if (ticketPrint instanceof MemberOpenCardPrint) { // 开卡
            return ((MemberOpenCardPrint) ticketPrint).getMemberOpenCardPrintRequest().getCardRemark();
        }
        else if (ticketPrint instanceof MemberOperationPrint) { // 会员操作
            return ((MemberOperationPrint) ticketPrint).getMemberOperationPrintRequest().getTransRemark();
        } else {
            // A TicketPrint subtype that is none of the three classes throws ClassCastException
            // here. A null or empty recharge remark becomes " ", but a whitespace-only one is
            // kept, because defaultIfEmpty does not test for blanks.
            return StringUtils.defaultIfEmpty(
                    ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest().getTransRemark(), " ");
        }
    }

}
