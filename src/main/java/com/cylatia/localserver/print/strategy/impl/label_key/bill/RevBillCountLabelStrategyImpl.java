/*
 * Prints the order's reverse-checkout count, read from the order status, as a decimal string.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 反结账次数
 */
public class RevBillCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        Integer revCheckoutCount = ticketPrint.getOrderStatus().getRevCheckoutCount();
        // A missing count prints "0" rather than a blank. The label therefore shows a number on
        // both paths, for example 2 prints as "2".
        if (revCheckoutCount == null) {
            return "0";
        }
        return String.valueOf(revCheckoutCount);
    }
}
