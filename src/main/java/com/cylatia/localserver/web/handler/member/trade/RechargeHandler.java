/*
 * Handles POST /member/recharge by passing the RechargeRequest to MemberCardService.recharge and
 * wrapping the result in a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.RechargeRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/recharge")
public class RechargeHandler extends BaseRequestHandler<RechargeRequest> {

    /**
     * Obtained from PosContext at construction, so the service must be registered before this
     * handler is instantiated.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(RechargeRequest request) throws Exception {
        // Any failure inside recharge propagates as an exception instead of being turned into a
        // response here.
        return BaseResponse.success(memberCardService.recharge(request));
    }
}
