/*
 * Answers POST /member/getRechargeWay by passing the request to
 * MemberCardService.getRechargeWayList and wrapping the returned list in a success response, with
 * no local logic.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.GetRechargeWayRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/getRechargeWay")
public class GetRechargeWayHandler extends BaseRequestHandler<GetRechargeWayRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetRechargeWayHandler.class);

    /**
     * Looked up from PosContext when the handler instance is created.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetRechargeWayRequest request) throws Exception {
        // The service result is returned unchanged; any exception from it propagates to the caller
        // of processRequest.
        return BaseResponse.success(memberCardService.getRechargeWayList(request));
    }
}
