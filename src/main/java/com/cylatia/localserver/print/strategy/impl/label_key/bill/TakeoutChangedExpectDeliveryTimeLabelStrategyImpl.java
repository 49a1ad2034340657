/*
 * Formats the changed expected delivery time of a time-notice ticket as month, day, hour and
 * minute through TimeUtil.getMDHMByDateTime.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.TimeNoticeTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 外卖修改后的期望配送时间
 */
public class TakeoutChangedExpectDeliveryTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TimeNoticeTicketPrint> {
    @Override
    public String getShowText(TimeNoticeTicketPrint timeNoticeTicketPrint, Integer ticketType, TemplateCell templateCell) {
        // The value goes straight to the formatter without the booked-order and positive-time
        // checks that the bill path of the expected-time label applies.
        return TimeUtil.getMDHMByDateTime(timeNoticeTicketPrint.getChangedExpectDeliveryTime());
    }
}
