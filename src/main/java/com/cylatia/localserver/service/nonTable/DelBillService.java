/*
 * Deletes a bill by cancelling its order through the order status service, using the order number
 * from the request.
 */
package com.cylatia.localserver.service.nonTable;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.request.DelBillRequest;

import java.sql.SQLException;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 删账单
 * </p>
 */
public class DelBillService {

    private static final Logger log = LoggerFactory.getLogger(DelBillService.class);

    private OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    /**
     * 删除账单
     */
    public void del(DelBillRequest request) throws SQLException {
        // The cancel call takes a list of order numbers, so the one number is wrapped in a
        // single-element list.
        orderStatusService.cancelOrder(Collections.singletonList(request.getOrderNo()));
    }

}
