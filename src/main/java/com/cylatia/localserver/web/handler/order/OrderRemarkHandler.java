/*
 * Serves POST "/order/orderRemark": stamps the request with the current date-time from TimeUtil,
 * then passes it to OrderService.updateOrderRemark and returns that result in a success response.
 * Any currentTime sent by the client is overwritten.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.OrderRemarkRequest;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * updateOrderRemarkInfo 增加订单备注
 */
@RequestHandler(method = RequestMethod.POST, value = "/order/orderRemark")
public class OrderRemarkHandler extends BaseRequestHandler<OrderRemarkRequest>{

    private static final Logger log = LoggerFactory.getLogger(OrderRemarkHandler.class);

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected BaseResponse<Object> processRequest(OrderRemarkRequest request) throws Exception {
        // Must run before updateOrderRemark, which receives this same request object with the
        // stamped time.
        request.setCurrentTime(TimeUtil.currentDateTime());
        return BaseResponse.success(orderService.updateOrderRemark(request));
    }
}
