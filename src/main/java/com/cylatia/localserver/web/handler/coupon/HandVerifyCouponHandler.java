/*
 * Handles POST /coupon/handVerifyCoupon by reading only the coupon code from the request, asking
 * CouponService.handVerifyCoupon to act on it, and returning that call's result inside a success
 * response.
 */
package com.cylatia.localserver.web.handler.coupon;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.HandVerifyCouponRequest;
import com.cylatia.localserver.service.member.CouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/coupon/handVerifyCoupon")
public class HandVerifyCouponHandler extends BaseRequestHandler<HandVerifyCouponRequest> {
    private static final Logger log = LoggerFactory.getLogger(HandVerifyCouponHandler.class);
    /**
     * Fetched once from PosContext per handler instance, the same way the other coupon handlers
     * obtain their service.
     */
    CouponService couponService = PosContext.getBean(CouponService.class);

    @Override
    protected BaseResponse<Object> processRequest(HandVerifyCouponRequest request) throws Exception {
        // Fields of the request other than the coupon code are ignored, and a missing code reaches
        // the service as null because nothing here checks it.
        return BaseResponse.success(couponService.handVerifyCoupon(request.getCouponCode()));
    }

}
