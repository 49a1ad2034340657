/*
 * Handles POST /member/payQuery by forwarding the RechargePayQueryRequest to
 * MemberCardService.payQuery and returning that result as a success payload.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.RechargePayQueryRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/payQuery")
public class RechargePayQueryHandler extends BaseRequestHandler<RechargePayQueryRequest> {

    /**
     * Looked up once from PosContext when the handler object is created, and shared by every call
     * to this handler instance.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(RechargePayQueryRequest request) throws Exception {
        // Exceptions from payQuery are not caught here; only a normal return is wrapped as a
        // success.
        return BaseResponse.success(memberCardService.payQuery(request));
    }
}
