/*
 * Prints the order creation time. Bill tickets read it from the order master, and notice tickets
 * read it from the notice itself. Any other ticket kind gets the single-space blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OrderCreateTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint)ticketPrint;
            // An empty formatted time becomes a space on bill tickets.
            return StringUtils.defaultIfEmpty(TimeUtil.toTimeStr(billTicketPrint.getOrderMaster().getOrderCreateTime()), " ");
        }else if (ticketPrint instanceof BaseNoticeTicketPrint) {
            BaseNoticeTicketPrint noticeTicketPrint = (BaseNoticeTicketPrint)ticketPrint;
            // The notice branch returns TimeUtil's result as is, with no blank substitution.
            return TimeUtil.toTimeStr(noticeTicketPrint.getOrderCreateTime());
        }
        // Reached only when the ticket is neither a bill ticket nor a notice ticket.
        return " ";
    }
}
