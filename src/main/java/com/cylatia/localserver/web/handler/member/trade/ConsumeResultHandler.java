/*
 * Handles POST /member/consumeResult by handing the ConsumeResultRequest to
 * MemberCardTradeService.manualResultHandler and returning its result inside a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.ConsumeResultRequest;
import com.cylatia.localserver.service.member.MemberCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/consumeResult")
public class ConsumeResultHandler extends BaseRequestHandler<ConsumeResultRequest> {

    /**
     * Fetched from PosContext during construction, the same lookup CardConsumeHandler uses for its
     * trade service.
     */
    MemberCardTradeService memberCardTradeService = PosContext.getBean(MemberCardTradeService.class);

    @Override
    protected BaseResponse<Object> processRequest(ConsumeResultRequest request) throws Exception {
        // This endpoint calls manualResultHandler, not cardConsume. Exceptions from it propagate
        // out of this method unchanged.
        return BaseResponse.success(memberCardTradeService.manualResultHandler(request));
    }
}
