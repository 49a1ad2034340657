/*
 * Summarises the last settled order of the calling device: goods quantity, receivable, actual
 * receipt and change. A device name is built from the request's DeviceInfo, and the previous order
 * number is looked up by that name. The order's details, master row and sale row are then all read
 * by that number.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.fun.CombineOrderDetailFunction;
import com.cylatia.localserver.order.vo.PreSettlementOrder;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上个订单统计
 */
public class PreBillStatisticsService {

    private static final Logger log = LoggerFactory.getLogger(PreBillStatisticsService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    public PreSettlementOrder statistics() throws Exception{

        DeviceInfo deviceInfo = RequestContext.getDevice();
        // The lookup key has the form name(code); for example, a device named POS1 with code 01
        // gives POS1(01).
        String deviceName = deviceInfo.getDeviceName() + "(" + deviceInfo.getDeviceCode() + ")";
        String orderNo = orderMasterService.getPrevSettlementOrderNoByDeviceName(deviceName);
        // No previous order and no detail rows both yield an empty PreSettlementOrder rather than
        // an error.
        if(StringUtils.isBlank(orderNo)){
            return new PreSettlementOrder();
        }

        List<OrderDetail> orderDetails = orderDetailService.getDetailsByOrderNo(orderNo);
        if(CollectionUtils.isEmpty(orderDetails)){
            return new PreSettlementOrder();
        }

        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
        // Quantity is summed from zero over only the details that getNonCombineDetailList returns;
        // for example, kept rows with quantities 2 and 1.5 give 3.5.
        List<OrderDetail> nonCombineDetails = CombineOrderDetailFunction.getNonCombineDetailList(orderDetails);

        // 商品数量
        BigDecimal goodsCount = nonCombineDetails.stream().map(OrderDetail::getGoodsQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        PreSettlementOrder preSettlementOrder = new PreSettlementOrder();
        preSettlementOrder.setGoodsQty(goodsCount);
        //应收
        preSettlementOrder.setReceivable(orderMaster.getOrderTotalAmount());
        //实收
        preSettlementOrder.setActualReceipted(orderMaster.getActualReceiptAmount());
        //找零
        preSettlementOrder.setGiveChange(orderSale.getChangeAmount());
        return preSettlementOrder;
    }


}
