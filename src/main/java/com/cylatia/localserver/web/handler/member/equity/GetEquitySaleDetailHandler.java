/*
 * Exposes a POST endpoint that returns the details of one equity sale. It passes the request to
 * MarketingEquitySaleService.equitySaleDetail and wraps the returned EquitySaleDetailResponse as a
 * success. The same service type also backs the refund and list endpoints.
 */
package com.cylatia.localserver.web.handler.member.equity;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.equity.GetEquitySaleDetailRequest;
import com.cylatia.localserver.member.service.MarketingEquitySaleService;
import com.cylatia.localserver.member.vo.EquitySaleDetailResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/member/marketing/equitySaleDetail")
public class GetEquitySaleDetailHandler extends BaseRequestHandler<GetEquitySaleDetailRequest> {
    /**
     * Resolved from PosContext when the handler instance is created, rather than on each request.
     */
    MarketingEquitySaleService equitySaleService = PosContext.getBean(MarketingEquitySaleService.class);

    @Override
    protected BaseResponse<EquitySaleDetailResponse> processRequest(GetEquitySaleDetailRequest request) throws Exception {
        // No lookup keys are checked here, so any missing or unknown sale is handled entirely by
        // the service.
        return BaseResponse.success(equitySaleService.equitySaleDetail(request));
    }
}
