/*
 * Serves "/order/orderStatus" by returning the order status entries from OrderService as a list of
 * DictionaryResponse. The request object is accepted but none of its fields are read.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderStatusRequest;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * getOrderStatus 返回订单状态
 */
@RequestHandler("/order/orderStatus")
public class GetOrderStatusHandler extends BaseRequestHandler<OrderStatusRequest> {
    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);
    
    @Override
    protected BaseResponse<List<DictionaryResponse>> processRequest(OrderStatusRequest request) throws Exception {
        // The result depends only on the service, so every call gets the same kind of list
        // whatever the request holds.
        return BaseResponse.success(orderService.getOrderStatus());
    }
}
