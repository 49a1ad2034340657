/*
 * Serves "/order/orderDetails" by passing the request to
 * OrderDetailSummaryInvokeService.getOrderDetails and returning the OrderDetailsResponse inside a
 * success response. The handler adds no checks of its own.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderDetailsRequest;
import com.cylatia.localserver.order.service.orderdetails.OrderDetailSummaryInvokeService;
import com.cylatia.localserver.order.vo.OrderDetailsResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @description 后台获取已点订单信息
 */
@RequestHandler("/order/orderDetails")
public class OrderDetailsQueryHandler extends BaseRequestHandler<OrderDetailsRequest>{

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailSummaryInvokeService orderDetailSummaryService = PosContext.getBean(OrderDetailSummaryInvokeService.class);

    @Override
    protected BaseResponse<OrderDetailsResponse> processRequest(OrderDetailsRequest request) throws Exception {
        // The whole request is passed on, so filtering and summarising are decided by the service.
        return BaseResponse.success(orderDetailSummaryService.getOrderDetails(request));
    }
}
