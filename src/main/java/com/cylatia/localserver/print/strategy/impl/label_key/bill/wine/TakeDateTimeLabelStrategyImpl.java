/*
 * Prints the take time of a wine ticket's order as formatted time text, or a single space when no
 * take time is set.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class TakeDateTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineTicketPrint> {
    @Override
    public String getShowText(WineTicketPrint wineTicketPrint, Integer i, TemplateCell templateCell) {
        // The wine order must be non-null. A zero take time is formatted like any other value
        // instead of being treated as unset.
        return Objects.isNull(wineTicketPrint.getWineOrder().getTakeDateTime()) ? " " : TimeUtil.toTimeStr(wineTicketPrint.getWineOrder().getTakeDateTime());
    }
}
