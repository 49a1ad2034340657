/*
 * Exposes the coupon information query over POST by forwarding each QueryCertificateRequest to
 * PlatformCouponService.queryCertificate and wrapping the result in a success reply. The class is
 * marked Deprecated, which only affects compile-time warnings and leaves the RequestHandler
 * mapping as declared.
 */
package com.cylatia.localserver.web.handler.groupBuying;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.groupBuying.QueryCertificateRequest;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 券信息查询 Handler
 */
@Deprecated // 已经废弃
@RequestHandler(value = "/groupBuying/coupon/queryCertificate", method = RequestMethod.POST)
public class QueryCertificateHandler extends BaseRequestHandler<QueryCertificateRequest> {
    private static final Logger log = LoggerFactory.getLogger(QueryCertificateHandler.class);

    PlatformCouponService platformCouponService;

    public QueryCertificateHandler() {
        this.platformCouponService = PosContext.getBean(PlatformCouponService.class);
    }

    @Override
    protected BaseResponse<Object> processRequest(QueryCertificateRequest request) throws Exception {
        // The certificate data comes back untouched from queryCertificate, and this handler adds
        // nothing beyond the success wrapper.
        return BaseResponse.success(platformCouponService.queryCertificate(request));
    }
}
