/*
 * Prints the current local time, formatted with TimeUtil.TIME_FORMATTER, as the print-time label.
 * The ticket and cell are not read.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.time.LocalDateTime;

public class PrintTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        // The clock is read on every call, so two such labels rendered for one ticket can show
        // different times.
        return LocalDateTime.now().format(TimeUtil.TIME_FORMATTER);
    }

}
