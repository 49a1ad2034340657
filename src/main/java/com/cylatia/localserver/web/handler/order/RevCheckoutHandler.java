/*
 * Reverses a checkout. With the bill number locked, RevCheckoutService.revCheckout produces a
 * RevCheckoutResponse, which is wrapped as a success. The OperateLog annotation attaches
 * RevCheckoutRecordProcessor to record the action.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.RevCheckoutRequest;
import com.cylatia.localserver.order.vo.RevCheckoutResponse;
import com.cylatia.localserver.processor.order.RevCheckoutRecordProcessor;
import com.cylatia.localserver.service.order.RevCheckoutService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 反结账
 **/
@OperateLog(processor = RevCheckoutRecordProcessor.class)
@RequestHandler(value = "/order/revCheckout")
public class RevCheckoutHandler extends BaseRequestHandler<RevCheckoutRequest> {
    /**
     * Resolved from PosContext as the handler instance is built.
     */
    RevCheckoutService revCheckOutService = PosContext.getBean(RevCheckoutService.class);

    @Override
    protected BaseResponse<RevCheckoutResponse> processRequest(RevCheckoutRequest request) throws Exception {
        try {
            // This is the shared bill-number key. Whether revCheckout returns or throws, the
            // finally block releases it before the response leaves.
            LockUtil.lock(request.getBillNo());
            return BaseResponse.success(revCheckOutService.revCheckout(request));
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}
