/*
 * Clears the table-exclusive lock of an order. The order is identified by the identify code in the
 * request header, and the handler answers with an empty success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderTableExclusiveRequest;
import com.cylatia.localserver.service.order.OrderTableExclusiveService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 清除订单锁桌
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/clearOrderTableExclusive")
public class ClearOrderTableExclusiveHandler extends BaseRequestHandler<OrderTableExclusiveRequest> {
    private static final Logger log = LoggerFactory.getLogger(ClearOrderTableExclusiveHandler.class);

    /**
     * Unlike the other handlers in this document, this field is static. The service is fetched
     * from PosContext once, when the class initialises, and is shared by every instance.
     */
    private static final OrderTableExclusiveService orderTableExclusiveService = PosContext.getBean(OrderTableExclusiveService.class);

    @Override
    protected BaseResponse<Void> processRequest(OrderTableExclusiveRequest request) throws Exception {
        // The identify code is read from the request header and not from a body field. A request
        // without a header fails here before the service is called.
        orderTableExclusiveService.clearOrderTableExclusive(request.getReqHeader().getIdentifyCode());
        return BaseResponse.success();
    }
}
