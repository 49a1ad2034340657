/*
 * Exposes a POST endpoint that lists equity sales. It forwards the request to
 * MarketingEquitySaleService.getEquitySaleList and returns the whole list as a success result.
 * Unlike the gift card transaction list, no page info is attached to the response.
 */
package com.cylatia.localserver.web.handler.member.equity;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.equity.GetEquitySaleListRequest;
import com.cylatia.localserver.member.service.MarketingEquitySaleService;
import com.cylatia.localserver.member.vo.EquitySaleListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/member/marketing/getEquitySaleList")
public class GetEquitySaleListHandler extends BaseRequestHandler<GetEquitySaleListRequest> {

    /**
     * Obtained from PosContext when the handler instance is created and then shared by all its
     * requests.
     */
    MarketingEquitySaleService equitySaleService = PosContext.getBean(MarketingEquitySaleService.class);

    @Override
    protected BaseResponse<List<EquitySaleListResponse>> processRequest(GetEquitySaleListRequest request) throws Exception {
        // The service's list goes out as the response body without any filtering or paging here.
        return BaseResponse.success(equitySaleService.getEquitySaleList(request));
    }
}
