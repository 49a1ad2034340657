/*
 * Builds a sold-out ticket from the request's item rows alone. Each row is marked as ordinary
 * goods (GOODS_PT) and stamped with the acting user. The rows are then wrapped in one
 * BillTicketPrint along with the ticket type, the request header and an otherwise empty
 * OrderMaster.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 沽清打印参数构建
 *
 */
public class SoldOutTicketPrintStrategyImpl implements TicketPrintStrategy<BillPrintRequest, BillTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(SoldOutTicketPrintStrategyImpl.class);

    @Override
    public List<BillTicketPrint> buildPrintParam(BillPrintRequest printRequest) {
        // Rows are changed in place, so the request's own detail objects afterwards carry GOODS_PT
        // and the actor's name; any earlier goods type is overwritten.
        for (PrintOrderDetail orderDetail : printRequest.getOrderDetails()) {
            orderDetail.setGoodsType(GoodsTypeEnum.GOODS_PT.getCode());
            orderDetail.setUserName(printRequest.getActionBy());
        }

        BillTicketPrint billTicket = new BillTicketPrint();
        billTicket.setOrderDetailList(printRequest.getOrderDetails());
        billTicket.setTicketType(printRequest.getTicketType());
        billTicket.setReqHeader(printRequest.getReqHeader());
        // A blank OrderMaster is created only to carry the operator name; no order is looked up.
        billTicket.setOrderMaster(new OrderMaster());
        billTicket.getOrderMaster().setOperatorName(printRequest.getActionBy());
        return Lists.newArrayList(billTicket);
    }
}
