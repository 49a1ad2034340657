/*
 * Handles /pay/payRetry by delegating to PayRetryService under the bill-number key shared with the
 * cancel and partial refund routes. It returns the service's BaseResponse as it is, without
 * wrapping it again.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.PayRetryRequest;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;
import com.cylatia.localserver.service.pay.PayRetryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/payRetry")
public class PayRetryHandler extends BaseRequestHandler<PayRetryRequest> {

    PayRetryService payRetryService = PosContext.getBean(PayRetryService.class);

    @Override
    protected BaseResponse<PayDetailResponse> processRequest(PayRetryRequest payRetryRequest) throws Exception {

        try {
            // Unlike the cancel and refund routes, this calls tryLock, so whether it waits or
            // fails while the key is held is decided inside LockUtil; the finally block unlocks
            // the key either way.
            LockUtil.tryLock(payRetryRequest.getBillNo());
            BaseResponse<PayDetailResponse> payDetailResponse = payRetryService.payRetry(payRetryRequest);

            return payDetailResponse;
        } finally {
            LockUtil.unlock(payRetryRequest.getBillNo());
        }
    }


}
