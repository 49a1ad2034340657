/*
 * Handles /pay/holdConsume by asking PaySelector for the payment implementation matching the
 * request's pay subject group code and running its pay method on the request. The resulting
 * PayResponse is always wrapped as success; failures surface only as exceptions thrown by the
 * selector or the payment.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.holdConsume.HoldConsumeRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/holdConsume")
public class HoldConsumeHandler extends BaseRequestHandler<HoldConsumeRequest> {

    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(HoldConsumeRequest request) throws Exception {
        PayResponse payResponse = paySelector.select(request.getPaySubjectGroupCode())
                .pay(request);
        return BaseResponse.success(payResponse);
    }
}
