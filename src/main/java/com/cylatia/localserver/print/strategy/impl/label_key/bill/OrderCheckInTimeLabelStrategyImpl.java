/*
 * Prints a time for a bill ticket. It uses the last order detail's time when that value is
 * positive, and otherwise the current local time.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class OrderCheckInTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // The current time is formatted up front because it is the result both for an empty detail
        // list and for a missing time.
        String nowTime = LocalDateTime.now().format(TimeUtil.TIME_FORMATTER);
        List<PrintOrderDetail> orderDetailList = ticketPrint.getOrderDetailList();
        if (CollectionUtils.isEmpty(orderDetailList)) {
            return nowTime;
        }
        // Only the last element of the list is consulted; earlier details do not affect the
        // result.
        PrintOrderDetail goodsItem = orderDetailList.get(orderDetailList.size() - 1);
        Long ldTime = goodsItem.getLdTime();
        // A null, zero or negative time falls back to now. A positive value is converted by
        // TimeUtil.toTimeStr.
        return !Objects.isNull(ldTime) && ldTime > 0L ? TimeUtil.toTimeStr(ldTime) : nowTime;
    }
}
