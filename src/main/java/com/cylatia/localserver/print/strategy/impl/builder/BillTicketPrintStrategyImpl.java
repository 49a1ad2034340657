/*
 * Bill-printing strategy that keeps the AbstractBillTicketPrintStrategy flow and changes only
 * which order details get printed. Its hook looks up special-goods details for the order master
 * and sale and appends them to the list the base class hands in.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.biz.common.common.SpecialGoodsOrderDetailService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印账单策略
 */
public class BillTicketPrintStrategyImpl extends AbstractBillTicketPrintStrategy {

    private static final Logger log = LoggerFactory.getLogger(BillTicketPrintStrategyImpl.class);

    /**
     * Resolved from PosContext when the instance is constructed rather than injected, so each
     * strategy object holds its own reference.
     */
    private final SpecialGoodsOrderDetailService specialGoodsOrderDetailService = PosContext.getBean(SpecialGoodsOrderDetailService.class);

    /**
     * 子类实现需要打印的明细添加
     */
    @Override
    protected void addOrderDetailFilter(BillPrintRequest printRequest, List<OrderDetail> orderDetailList, OrderMaster orderMaster, OrderSale orderSale) {
        // 特殊商品明细
        List<OrderDetail> specialDetailInfo = specialGoodsOrderDetailService.getSpecialDetailInfo(orderMaster, orderSale);
        // Mutates the caller's list in place, appending after the details it already holds; an
        // empty lookup result leaves the list unchanged.
        orderDetailList.addAll(specialDetailInfo);
    }
}
