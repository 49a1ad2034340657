/*
 * Picks the operator name shown on a ticket by testing the ticket's runtime class in turn.
 * Invoices read the invoice record, while member recharge, rights package, rights card, open card
 * and operation tickets each read the operator field of their own print request. Only the recharge
 * branch puts a space in place of an empty value; the others return whatever the request holds.
 * Unmatched ticket types print a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.invoice;

import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsCardPrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票小票标签值实现类-操作人名称
 */
public class InvoiceOperatorNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // The checks are separate instanceof tests and the first match returns, so a new ticket
        // type needs its own branch before the final fallback.
        if (ticketPrint instanceof InvoiceTicketPrint) {
            InvoiceTicketPrint invoiceTicketPrint = (InvoiceTicketPrint) ticketPrint;
            return invoiceTicketPrint.getInvoice().getOperatorName();
        }
        if (ticketPrint instanceof MemberRechargePrint) {
            MemberRechargePrint memberRechargePrint = (MemberRechargePrint) ticketPrint;
            // Recharge requests hold the operator as actionBy rather than operator, and
            // defaultIfEmpty turns null or "" into a space so the cell is never empty.
            return StringUtils.defaultIfEmpty(memberRechargePrint.getMemberRechargePrintRequest().getActionBy(), " ");
        }
        if (ticketPrint instanceof MemberRightsPackagePrint) {
            MemberRightsPackagePrint memberRightsPackagePrint = (MemberRightsPackagePrint) ticketPrint;
            return memberRightsPackagePrint.getMemberRightsPackagePrintRequest().getOperator();
        }
        if (ticketPrint instanceof MemberRightsCardPrint) {
            MemberRightsCardPrint memberRightsCardPrint = (MemberRightsCardPrint) ticketPrint;
            return memberRightsCardPrint.getMemberRightsCardPrintRequest().getOperator();
        }
        if (ticketPrint instanceof MemberOpenCardPrint) {
            MemberOpenCardPrint memberOpenCardPrint = (MemberOpenCardPrint) ticketPrint;
            return memberOpenCardPrint.getMemberOpenCardPrintRequest().getOperator();
        }
        if (ticketPrint instanceof MemberOperationPrint) {
            MemberOperationPrint memberOperationPrint = (MemberOperationPrint) ticketPrint;
            return memberOperationPrint.getMemberOperationPrintRequest().getOperator();
        }
        return " ";
    }
}
