/*
 * Fills a bar-code label cell with the short order number from the bill's sale record. The number
 * is returned without a default, so a missing number reaches the template unchanged.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 当前订单的短码
 */
public class BarCodeChannelOrderKeyLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
        return ticketPrint.getOrderSale().getShortOrderNo();
    }

}
