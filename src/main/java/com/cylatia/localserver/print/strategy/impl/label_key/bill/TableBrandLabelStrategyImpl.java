/*
 * Prints the table name for bill tickets, taken from the order sale, and for wine tickets, taken
 * from the wine order.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 餐桌品牌
 */
public class TableBrandLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // In each branch a null or empty table name becomes a single space. Any other print type
        // also gets a space, so the cell never receives an empty string.
        if (ticketPrint instanceof BillTicketPrint) {
            return StringUtils.defaultIfEmpty(((BillTicketPrint) ticketPrint).getOrderSale().getTableName(), " ");
        } else if (ticketPrint instanceof WineTicketPrint) {
            return StringUtils.defaultIfEmpty(((WineTicketPrint) ticketPrint).getWineOrder().getTableName(), " ");
        }
        return " ";
    }
}
