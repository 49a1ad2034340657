/*
 * Consumption-detail variant of the bill strategy. It keeps the special-goods additions of
 * BillTicketPrintStrategyImpl but loads the order details with a null filter.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印消耗明细策略
 */
public class ConsumeDetailTicketPrintStrategyImpl extends BillTicketPrintStrategyImpl {

    private static final Logger log = LoggerFactory.getLogger(ConsumeDetailTicketPrintStrategyImpl.class);

    /**
     * Null goes in as the second argument where the pick-up strategy passes YES; how null is
     * treated is left to orderDetailManager.
     */
    @Override
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest printRequest) {
        String orderNo = printRequest.getOrderNo();
        return orderDetailManager.getOrderDetailsByOrderNo(orderNo, null);
    }
}
