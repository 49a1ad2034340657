/*
 * Exposes the recharge pre-check over POST, passing each RechargePrepareRequest to
 * PlatformCouponService.rechargePrepare and returning its CertificatePrepareVo in a success reply.
 * Unlike the coupon handlers, the request class comes from the biz common dto package, and the
 * return type names the payload class instead of Object.
 */
package com.cylatia.localserver.web.handler.groupBuying;

import com.cylatia.localserver.biz.common.dto.RechargePrepareRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.vo.groupBuying.CertificatePrepareVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 预充值查询 Handler
 */
@RequestHandler(value = "/groupBuying/recharge/prepare", method = RequestMethod.POST)
public class RechargePrepareHandler extends BaseRequestHandler<RechargePrepareRequest> {
    private static final Logger log = LoggerFactory.getLogger(RechargePrepareHandler.class);

    PlatformCouponService platformCouponService;

    public RechargePrepareHandler() {
        this.platformCouponService = PosContext.getBean(PlatformCouponService.class);
    }

    @Override
    protected BaseResponse<CertificatePrepareVo> processRequest(RechargePrepareRequest request) throws Exception {
        // The service result is returned as it is. An exception from rechargePrepare propagates
        // instead of a reply being built.
        return BaseResponse.success(platformCouponService.rechargePrepare(request));
    }
}
