/*
 * Serves POST "/orderDetail/orderTableExclusive": returns the result of
 * OrderTableExclusiveService.orderTableExclusive in a success response. When the bill number is
 * blank it skips the service and returns a freshly built OrderTableExclusiveResponse instead. The
 * service sits in a static field, unlike the per-instance services of the other handlers.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderTableExclusiveRequest;
import com.cylatia.localserver.order.vo.OrderTableExclusiveResponse;
import com.cylatia.localserver.service.order.OrderTableExclusiveService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * order table exclusive
 */
@RequestHandler(method = RequestMethod.POST,value = "/orderDetail/orderTableExclusive")
public class OrderTableExclusiveHandler extends BaseRequestHandler<OrderTableExclusiveRequest> {

    private static final Logger log = LoggerFactory.getLogger(OrderTableExclusiveHandler.class);

    /**
     * Static, so it is resolved once at class initialisation, and PosContext must already be able
     * to supply the bean by then.
     */
    private static final OrderTableExclusiveService orderTableExclusiveService = PosContext.getBean(OrderTableExclusiveService.class);

    @Override
    protected BaseResponse<OrderTableExclusiveResponse> processRequest(OrderTableExclusiveRequest request) throws Exception {
        // StringUtils.isBlank is true for null, "" and whitespace such as "  ", so all three get
        // the empty response without a service call.
        if (StringUtils.isBlank(request.getBillNo())) {
            return BaseResponse.success(new OrderTableExclusiveResponse());
        }
        return BaseResponse.success(orderTableExclusiveService.orderTableExclusive(request));
    }
}
