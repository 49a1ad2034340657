/*
 * Serves POST "/orderDetail/markTest": forwards the request to
 * OrderDetailService.markTestOrderDetail and returns that result inside a success response. The
 * declared return type is Object, but this method returns a BaseResponse.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.MarkTestOrderDetailRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @Description:标记测试订单
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/markTest")
public class MarkTestOrderHandler extends BaseRequestHandler<MarkTestOrderDetailRequest>{

    private static final Logger log = LoggerFactory.getLogger(MarkTestOrderHandler.class);

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    @Override
	protected Object processRequest(MarkTestOrderDetailRequest request) throws Exception {
        // No bill lock is taken here, unlike the service-amount and order-create handlers.
        return BaseResponse.success(orderDetailService.markTestOrderDetail(request));
    }
}
