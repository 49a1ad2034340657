/*
 * Returns the bill head of an order through a POST route. It wraps the result of
 * OrderService.getTableBillHead in a success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.GetOrderBillHeadRequest;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  查询订单账单头信息
 */
@RequestHandler(method = RequestMethod.POST, value = "/order/getBillHead")
public class GetOrderBillHeadHandler extends BaseRequestHandler<GetOrderBillHeadRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetOrderBillHeadHandler.class);

    /**
     * OrderService is resolved from PosContext when the handler instance is created.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected BaseResponse<GetBillHeadResponse> processRequest(GetOrderBillHeadRequest request) throws Exception {
        // The whole request goes to getTableBillHead, the same method name a table bill head would
        // use. The handler adds nothing but the success wrapper, so any failure in the service
        // reaches the caller as an exception.
        return BaseResponse.success(orderService.getTableBillHead(request));
    }
}
