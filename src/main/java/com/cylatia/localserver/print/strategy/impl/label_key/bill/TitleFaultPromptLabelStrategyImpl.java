/*
 * Returns a single space for the fault-prompt title cell whatever the ticket or type, so the cell
 * prints only its fixed template text.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 固定打印标题：故障提醒，本身不输出内容
 */
public class TitleFaultPromptLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        return " ";
    }
}
