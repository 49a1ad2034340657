/*
 * Wakes up the requested order lines with the request's optTime, without checking their current
 * status. Every line is printed with the wake-up ticket type.
 */
package com.cylatia.localserver.service.order.operator;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.request.WakeUpRequest;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WakeUpService extends OrderGoodsOptService<WakeUpRequest> {
    private static final Logger log = LoggerFactory.getLogger(WakeUpService.class);

    @Override
    public void updateStatus(WakeUpRequest request) throws SQLException {
        orderDetailService.updateWakeUpStatus(request.getDetailIds(), request.getOptTime());
    }

    @Override
    public Integer getTicketType(OrderDetail detail) {
        return PrintTicketTypeEnum.WAKE_UP.getType();
    }

}
