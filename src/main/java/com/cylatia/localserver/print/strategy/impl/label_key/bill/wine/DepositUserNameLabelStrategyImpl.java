/*
 * Prints the service user name of a wine ticket's order as the depositor label, or a single space
 * when it is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class DepositUserNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineTicketPrint> {
    @Override
    public String getShowText(WineTicketPrint wineTicketPrint, Integer i, TemplateCell templateCell) {
        // This is the same field the take user name label reads, so both labels print the same
        // name for one order.
        return StringUtils.defaultIfEmpty(wineTicketPrint.getWineOrder().getServiceUserName()," ");
    }
}
