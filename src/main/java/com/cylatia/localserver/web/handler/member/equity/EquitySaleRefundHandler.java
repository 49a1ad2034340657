/*
 * Exposes a POST endpoint for refunding an equity sale. It forwards the request to
 * MarketingEquitySaleService.equitySaleRefund and wraps the refund response in a success result.
 * It uses the same service type as the equity detail and list handlers.
 */
package com.cylatia.localserver.web.handler.member.equity;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.equity.EquitySaleRefundRequest;
import com.cylatia.localserver.member.service.MarketingEquitySaleService;
import com.cylatia.localserver.member.vo.EquitySaleRefundResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/member/marketing/equitySaleRefund")
public class EquitySaleRefundHandler extends BaseRequestHandler<EquitySaleRefundRequest> {
    /**
     * Looked up from PosContext when the handler is constructed. Later requests reuse this
     * reference instead of looking the bean up again.
     */
    MarketingEquitySaleService equitySaleService = PosContext.getBean(MarketingEquitySaleService.class);

    @Override
    protected BaseResponse<EquitySaleRefundResponse> processRequest(EquitySaleRefundRequest request) throws Exception {

        // The request reaches the service unchanged. A thrown exception propagates instead of
        // being turned into a failure response here.
        return BaseResponse.success(equitySaleService.equitySaleRefund(request));
    }
}
