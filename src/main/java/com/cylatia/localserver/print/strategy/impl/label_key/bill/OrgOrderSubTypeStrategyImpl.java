/*
 * Prints the display name of the ticket type, looked up from the ticket-type code; the ticket
 * object itself is not read.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 打印 机构节点订单子类
 */
public class OrgOrderSubTypeStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint param, Integer ticketType, TemplateCell templateCell) {
        String result = PrintTicketTypeEnum.ticketTypeName(ticketType);
        // When the lookup gives null or empty, a single space is printed.
        return StringUtils.defaultIfEmpty(result, StringUtils.SPACE);
    }
}
