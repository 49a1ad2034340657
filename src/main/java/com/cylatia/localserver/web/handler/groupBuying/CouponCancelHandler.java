/*
 * Exposes coupon cancellation over POST by passing each CouponCancelRequest unchanged to
 * PlatformCouponService.couponCancel, with the service resolved once when the handler is built.
 * The reply carries no data, and a failure reaches the caller only as an exception leaving
 * processRequest.
 */
package com.cylatia.localserver.web.handler.groupBuying;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.groupBuying.CouponCancelRequest;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 撤销券 Handler
 */
@RequestHandler(value = "/groupBuying/coupon/cancel", method = RequestMethod.POST)
public class CouponCancelHandler extends BaseRequestHandler<CouponCancelRequest> {
    private static final Logger log = LoggerFactory.getLogger(CouponCancelHandler.class);

    PlatformCouponService platformCouponService;

    public CouponCancelHandler() {
        // Resolved once per handler instance rather than per request, so every call below reuses
        // this same reference.
        this.platformCouponService = PosContext.getBean(PlatformCouponService.class);
    }

    @Override
    protected BaseResponse<Object> processRequest(CouponCancelRequest request) throws Exception {
        // Any value couponCancel returns is discarded. The success reply is built only if this
        // call returns without throwing.
        platformCouponService.couponCancel(request);
        return BaseResponse.success();
    }
}
