/*
 * Handles POST /coupon/queryHandCouponDetailList by passing the QueryHandDetailListRequest to
 * CouponService.queryHandCouponDetailList and returning the resulting list in a success response
 * that also carries paging information.
 */
package com.cylatia.localserver.web.handler.coupon;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.QueryHandDetailListRequest;
import com.cylatia.localserver.service.member.CouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/coupon/queryHandCouponDetailList")
public class QueryHandVerifyCouponListHandler extends BaseRequestHandler<QueryHandDetailListRequest> {
    private static final Logger log = LoggerFactory.getLogger(QueryHandVerifyCouponListHandler.class);
    CouponService couponService = PosContext.getBean(CouponService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryHandDetailListRequest request) throws Exception {
        // Java evaluates arguments left to right, so toPageInfo runs only after the service has
        // received this same request object, and the page info therefore reflects the request as
        // it stands after the query.
        return BaseResponse.success(couponService.queryHandCouponDetailList(request),request.toPageInfo());
    }
}
