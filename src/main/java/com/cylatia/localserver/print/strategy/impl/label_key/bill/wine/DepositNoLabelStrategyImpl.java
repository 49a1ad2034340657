/*
 * Prints the deposit number of a wine ticket's order, or a single space when it is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class DepositNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineTicketPrint> {
    @Override
    public String getShowText(WineTicketPrint wineTicketPrint, Integer i, TemplateCell templateCell) {
        // getWineOrder() is dereferenced directly, so the ticket must carry a wine order.
        return StringUtils.defaultIfEmpty(wineTicketPrint.getWineOrder().getDepositNo(), " ");
    }
}
