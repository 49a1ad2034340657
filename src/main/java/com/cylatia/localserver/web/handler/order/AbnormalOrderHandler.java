/*
 * Returns the abnormal-order list through a POST route by wrapping AbnormalOrderService's result
 * in a success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.AbnormalOrderRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.vo.AbnormalOrderResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler(method = RequestMethod.POST, value = "/order/abnormalList")
public class AbnormalOrderHandler extends BaseRequestHandler<AbnormalOrderRequest> {
    /**
     * The service is resolved from PosContext when the handler instance is created and is reused
     * for every request it handles.
     */
    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    @Override
    protected BaseResponse<List<AbnormalOrderResponse>> processRequest(AbnormalOrderRequest request) throws Exception {
        // None of the request's fields are read here. The list comes from a call with no
        // parameters, so every caller gets the same result.
        return BaseResponse.success(abnormalOrderService.getAbnormalOrderList());
    }
}
