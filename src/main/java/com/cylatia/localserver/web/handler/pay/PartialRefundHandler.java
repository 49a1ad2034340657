/*
 * Handles /pay/partialRefund under a lock keyed by the bill number, delegating to
 * PartialRefundService. A PAY_CANCELED outcome is turned into a SERVER_ERROR failure carrying the
 * service's message.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.order.request.pay.PartialRefundRequest;
import com.cylatia.localserver.service.pay.PartialRefundService;
import com.cylatia.localserver.vo.PayCancelResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/partialRefund")
public class PartialRefundHandler extends BaseRequestHandler<PartialRefundRequest> {
 
    PartialRefundService partialRefundService = PosContext.getBean(PartialRefundService.class);

    @Override
    protected BaseResponse<PayCancelResponse> processRequest(PartialRefundRequest request) throws Exception {
        try {
            // The raw bill number is the lock key, the same key the pay cancel and retry routes
            // use, so a partial refund and a cancellation of one bill contend for it.
            LockUtil.lock(request.getBillNo());
            PayCancelResponse payCancelResponse = partialRefundService.partialRefund(request);
            if(PayStatus.PAY_CANCELED.getCode().equals(payCancelResponse.getPayStatus())){
                return BaseResponse.fail(ApiCode.SERVER_ERROR, payCancelResponse.getMessage());
            }
            return BaseResponse.success(payCancelResponse);
        } finally {
            // The lock is released on every exit path, including the failure return and
            // exceptions.
            LockUtil.unlock(request.getBillNo());
        }
    }
}
