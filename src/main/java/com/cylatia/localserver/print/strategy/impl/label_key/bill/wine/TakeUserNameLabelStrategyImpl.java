/*
 * Prints the service user name of a wine ticket's order as the taker label, or a single space when
 * it is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class TakeUserNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineTicketPrint> {
    @Override
    public String getShowText(WineTicketPrint wineTicketPrint, Integer i, TemplateCell templateCell) {
        // This reads getServiceUserName, the same field the deposit user name label reads.
        return StringUtils.defaultIfEmpty(wineTicketPrint.getWineOrder().getServiceUserName()," ");
    }
}
