/*
 * Takeout ticket building that changes only how details are loaded: they always come from storage
 * by order number.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *          外卖小票打印参数构建
 *
 */
public class TakeoutTicketPrintStrategyImpl extends DefaultTicketPrintStrategyImpl {

    private static final Logger log = LoggerFactory.getLogger(TakeoutTicketPrintStrategyImpl.class);

    @Override
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest printRequest) {
        String orderNo = printRequest.getOrderNo();
        // Uses the inherited orderDetailManager with null as the second argument, where the retain
        // strategy passes YesNoEnum.YES's code; rows carried in the request are never used, even
        // on first print.
        return orderDetailManager.getOrderDetailsByOrderNo(orderNo,null);
    }
}
