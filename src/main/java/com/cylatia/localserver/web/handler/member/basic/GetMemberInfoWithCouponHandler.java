/*
 * Answers POST /member/getMemberInfoWithCoupon by delegating to
 * MemberDataService.getMemberInfoWithCoupon. Its result is returned inside a success response
 * typed as MemberDataResponse, so the service must return that type.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.GetMemberInfoWithCouponRequest;
import com.cylatia.localserver.member.vo.MemberDataResponse;
import com.cylatia.localserver.service.member.MemberDataService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/getMemberInfoWithCoupon")
public class GetMemberInfoWithCouponHandler extends BaseRequestHandler<GetMemberInfoWithCouponRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetMemberInfoWithCouponHandler.class);

    /**
     * Resolved from PosContext when the handler is constructed.
     */
    MemberDataService memberDataService = PosContext.getBean(MemberDataService.class);

    @Override
    protected BaseResponse<MemberDataResponse> processRequest(GetMemberInfoWithCouponRequest request) throws Exception {
        // The typed return lets the compiler check the service result; any exception from the
        // service leaves processRequest unchanged.
        return BaseResponse.success(memberDataService.getMemberInfoWithCoupon(request));
    }
}
