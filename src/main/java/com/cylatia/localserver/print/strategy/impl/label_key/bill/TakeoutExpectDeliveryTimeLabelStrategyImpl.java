/*
 * Prints the expected delivery time for takeout tickets, or "[立即配送]" when no scheduled time
 * applies.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.builder.TimeNoticeTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 外卖期望的配送时间
 */
public class TakeoutExpectDeliveryTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        if (ticketPrint instanceof BillTicketPrint) {
            OrderSale orderSale = ((BillTicketPrint) ticketPrint).getOrderSale();
            // Bill tickets show a time only when bookType equals the YES code and the expected
            // delivery time is non-null and above zero. A non-booked order, or a null or zero
            // time, falls through to the fallback text.
            Integer bookType = orderSale.getBookType();
            // 是否预定单
            if (YesNoEnum.YES.getCode().equals(bookType)
                    && orderSale.getExpectDeliveryTime() != null
                    && orderSale.getExpectDeliveryTime() > 0L) {
                return TimeUtil.getMDHMByDateTime(orderSale.getExpectDeliveryTime());
            }
        } else if (ticketPrint instanceof TimeNoticeTicketPrint) {
            // Time-notice tickets format their expected time without any booking or range check.
            return TimeUtil.getMDHMByDateTime(((TimeNoticeTicketPrint) ticketPrint).getExpectDeliveryTime());
        }
        // Unscheduled bill tickets and every other print type share this fallback.
        return "[立即配送]";
    }
}
