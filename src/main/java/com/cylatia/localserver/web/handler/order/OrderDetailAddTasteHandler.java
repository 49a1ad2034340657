/*
 * Serves POST "/orderDetail/taste": stamps the request with the current date-time from TimeUtil,
 * then passes it to OrderDetailService.updatePractice and returns that result. Because the time is
 * set here, any currentTime sent by the client is overwritten.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.OrderDetailTasteRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 增加菜品口味
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/taste")
public class OrderDetailAddTasteHandler extends BaseRequestHandler<OrderDetailTasteRequest>{

    private static final Logger log = LoggerFactory.getLogger(OrderDetailAddTasteHandler.class);

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    @Override
	protected Object processRequest(OrderDetailTasteRequest request) throws Exception {
        // The timestamp must be set before the service call, which receives the same request
        // object.
        request.setCurrentTime(TimeUtil.currentDateTime());
        return BaseResponse.success(orderDetailService.updatePractice(request));
    }
}
