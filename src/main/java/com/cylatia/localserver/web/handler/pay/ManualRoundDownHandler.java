/*
 * Handles POST /pay/manualRoundDown with the same flow as the card route: the OfflinePayRequest's
 * pay subject group code chooses a payment implementation through PaySelector, which pays the
 * request, and the result is returned as success.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(method = RequestMethod.POST, value = "/pay/manualRoundDown")
public class ManualRoundDownHandler extends BaseRequestHandler<OfflinePayRequest> {
    /**
     * The selector is resolved from PosContext once, when the handler instance is created.
     */
    PaySelector paySelector = PosContext.getBean(PaySelector.class);
    @Override
    protected BaseResponse<PayResponse> processRequest(OfflinePayRequest request) throws Exception {
        PayResponse payResponse = paySelector.select(request.getPaySubjectGroupCode())
                .pay(request);
        return BaseResponse.success(payResponse);
    }
}
