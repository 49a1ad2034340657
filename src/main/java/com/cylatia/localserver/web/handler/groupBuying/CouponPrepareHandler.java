/*
 * Exposes the coupon pre-check lookup over POST, forwarding each CouponPrepareRequest unchanged to
 * PlatformCouponService.couponPrepare and returning its result inside a success reply. The service
 * is resolved once in the constructor and reused for all requests.
 */
package com.cylatia.localserver.web.handler.groupBuying;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.groupBuying.CouponPrepareRequest;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 预检券结果查询 Handler
 */
@RequestHandler(value = "/groupBuying/coupon/prepare", method = RequestMethod.POST)
public class CouponPrepareHandler extends BaseRequestHandler<CouponPrepareRequest> {
    private static final Logger log = LoggerFactory.getLogger(CouponPrepareHandler.class);

    PlatformCouponService platformCouponService;

    public CouponPrepareHandler() {
        this.platformCouponService = PosContext.getBean(PlatformCouponService.class);
    }

    @Override
    protected BaseResponse<Object> processRequest(CouponPrepareRequest request) throws Exception {
        // No validation or field filling happens here, so couponPrepare receives exactly the
        // request object this handler got. An exception from couponPrepare propagates instead of a
        // reply being built.
        return BaseResponse.success(platformCouponService.couponPrepare(request));
    }
}
