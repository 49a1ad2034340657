/*
 * Formats the ticket's modify time as the text of an order-update-time label, reading only the
 * notice ticket passed in.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印订单更新时间
 */
public class OrderUpdateTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BaseNoticeTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(OrderUpdateTimeLabelStrategyImpl.class);

    @Override
    public String getShowText(BaseNoticeTicketPrint printTicket, Integer ticketType, TemplateCell templateCell) {
        // Formatting is left wholly to TimeUtil.toTimeStr, so how a missing modify time prints
        // depends on that helper.
        return TimeUtil.toTimeStr(printTicket.getModifyTime());
    }
}
