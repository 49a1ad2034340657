/*
 * Serves the POST path /coupon/cancelVerifyCoupon by handing the whole decoded
 * CancelVerifyCouponRequest to MemberCardService.cancelVerifyCoupon, then answering with an empty
 * success response once that call returns.
 */
package com.cylatia.localserver.web.handler.coupon;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.CancelVerifyCouponRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/coupon/cancelVerifyCoupon")
public class CancelVerifyCouponHandler extends BaseRequestHandler<CancelVerifyCouponRequest> {
    private static final Logger log = LoggerFactory.getLogger(CancelVerifyCouponHandler.class);
    /**
     * Looked up from PosContext while each handler instance is being built, so MemberCardService
     * must already be registered there before this class is instantiated.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(CancelVerifyCouponRequest request) throws Exception {
        // Any value the service produces is not passed back to the caller; if this call throws,
        // the exception leaves processRequest and the success line is never reached.
        memberCardService.cancelVerifyCoupon(request);
        return BaseResponse.success();
    }
}
