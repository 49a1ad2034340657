/*
 * Serves "/order/orderList": returns the order list from OrderService with paging info built from
 * the same request attached to the success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderListRequest;
import com.cylatia.localserver.order.vo.OrderListResponse;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 获取所有已点订单列表
 */
@RequestHandler("/order/orderList")
public class OrderListQueryHandler extends BaseRequestHandler<OrderListRequest> {
    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected BaseResponse<OrderListResponse> processRequest(OrderListRequest request) throws Exception {
        // Java evaluates arguments left to right, so toPageInfo runs after getOrderList has
        // returned, on the same request object.
        return BaseResponse.success(orderService.getOrderList(request), request.toPageInfo());
    }
}
