/*
 * Serves "/takeout/refund" by forwarding the request to RefundTakeoutOrderService.refund and then
 * replying with a success response that carries no data.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.RefundTakeoutOrderRequest;
import com.cylatia.localserver.takeout.service.takeout.RefundTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 外卖订单退款
 */
@RequestHandler("/takeout/refund")
public class RefundTakeoutOrderHandler extends BaseRequestHandler<RefundTakeoutOrderRequest> {

    /**
     * Taken from PosContext when the handler object is built, so the bean must already exist.
     */
    private final RefundTakeoutOrderService refundTakeoutOrderService = PosContext.getBean(RefundTakeoutOrderService.class);

    @Override
    protected Object processRequest(RefundTakeoutOrderRequest request) throws Exception {
        // Success is reported only once refund returns; a thrown exception skips the response
        // below.
        refundTakeoutOrderService.refund(request);
        return BaseResponse.success();
    }
}
