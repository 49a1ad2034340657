/*
 * Serves POST /coupon/preCheckByCouponNo by passing the coupon code from a HandVerifyCouponRequest
 * to CouponService.preCheckByCouponNo and returning that result in a success response.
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

/**
 * Uses the same request type as HandVerifyCouponHandler, so both endpoints accept the same body
 * and differ only in which CouponService method receives the code.
 */
@RequestHandler(method = RequestMethod.POST, value = "/coupon/preCheckByCouponNo")
public class HandVerifyCouponQueryHandler extends BaseRequestHandler<HandVerifyCouponRequest> {
    private static final Logger log = LoggerFactory.getLogger(HandVerifyCouponQueryHandler.class);
    CouponService couponService = PosContext.getBean(CouponService.class);

    @Override
    protected BaseResponse<Object> processRequest(HandVerifyCouponRequest request) throws Exception {
        // Only getCouponCode is read from the request, and the code is forwarded without any
        // validation in this handler.
        return BaseResponse.success(couponService.preCheckByCouponNo(request.getCouponCode()));
    }

}
