/*
 * Exposes a POST endpoint that returns coupon details. It hands the request to
 * CouponService.getCouponDetailInfo and wraps the result, typed only as Object, in a success
 * response.
 */
package com.cylatia.localserver.web.handler.member.giftCard;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.giftCard.GetCouponDetailInfoRequest;
import com.cylatia.localserver.service.member.CouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 获取券详细信息
 *
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/coupon/getCouponDetail")
public class GetCouponDetailInfoHandler extends BaseRequestHandler<GetCouponDetailInfoRequest> {
    /**
     * Looked up from PosContext when the handler object is built, instead of per request.
     */
    CouponService couponService = PosContext.getBean(CouponService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetCouponDetailInfoRequest request) throws Exception {
        // Because the response type is Object, its structure depends only on what the service
        // returns.
        return BaseResponse.success(couponService.getCouponDetailInfo(request));
    }
}
