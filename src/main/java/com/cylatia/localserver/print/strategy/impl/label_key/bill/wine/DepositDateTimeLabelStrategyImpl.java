/*
 * Prints the deposit time of a wine ticket's order as formatted time text, or a single space when
 * no deposit time is set.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class DepositDateTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineTicketPrint> {
    @Override
    public String getShowText(WineTicketPrint wineTicketPrint, Integer i, TemplateCell templateCell) {
        // The wine order must be non-null. Unlike the goods operate time label, a zero time is not
        // treated as unset here.
        return Objects.isNull(wineTicketPrint.getWineOrder().getDepositTime()) ? " " : TimeUtil.toTimeStr(wineTicketPrint.getWineOrder().getDepositTime());
    }
}
