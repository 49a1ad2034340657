/*
 * Answers POST /coupon/queryCouponByTransOrderNo by passing the request unchanged to
 * MemberCardService.queryCouponByTransOrderNo and wrapping whatever that returns in a success
 * response.
 */
package com.cylatia.localserver.web.handler.coupon;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.query.CouponQueryRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/coupon/queryCouponByTransOrderNo")
public class CouponQueryHandler extends BaseRequestHandler<CouponQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(CouponQueryHandler.class);
    /**
     * Resolved from PosContext when the handler object is created, not on each request, so one
     * service reference serves every call on this instance.
     */
    private MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected Object processRequest(CouponQueryRequest request) throws Exception {
            // The return type is Object rather than BaseResponse<Object>, but the value is still a
            // BaseResponse, and the lookup result is wrapped with no check here for an empty
            // result.
            return BaseResponse.success(memberCardService.queryCouponByTransOrderNo(request));
            }

}
