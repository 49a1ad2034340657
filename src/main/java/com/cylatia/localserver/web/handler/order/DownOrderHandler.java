/*
 * Places an order through a POST route by passing the request to DownOrderService.down and
 * wrapping its result in a success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.DownOrderRequest;
import com.cylatia.localserver.service.order.DownOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下单
 */
@RequestHandler(method = RequestMethod.POST, value = "/order/down")
public class DownOrderHandler extends BaseRequestHandler<DownOrderRequest> {
    private static final Logger log = LoggerFactory.getLogger(DownOrderHandler.class);

    /**
     * The service is looked up from PosContext once per handler instance.
     */
    DownOrderService downOrderService = PosContext.getBean(DownOrderService.class);

    @Override
    protected Object processRequest(DownOrderRequest request) throws Exception {
        // No lock is taken in this handler, and exceptions from down reach the caller unchanged.
        return BaseResponse.success(downOrderService.down(request));
    }
}
