/*
 * Exposes coupon redemption over POST: each CouponConsumeRequest goes unchanged to
 * PlatformCouponService.couponConsume, and that method's result becomes the payload of the success
 * reply. Unlike the cancel and prepare handlers, this class also carries an OperateLog annotation
 * naming CouponConsumeRecordProcessor.
 */
package com.cylatia.localserver.web.handler.groupBuying;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.groupBuying.CouponConsumeRequest;
import com.cylatia.localserver.processor.pay.CouponConsumeRecordProcessor;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 核销券 Handler
 */
@OperateLog(processor = CouponConsumeRecordProcessor.class)
@RequestHandler(value = "/groupBuying/coupon/consume", method = RequestMethod.POST)
public class CouponConsumeHandler extends BaseRequestHandler<CouponConsumeRequest> {
    private static final Logger log = LoggerFactory.getLogger(CouponConsumeHandler.class);

    PlatformCouponService platformCouponService;

    public CouponConsumeHandler() {
        // The service reference is fetched once here and shared by every request this instance
        // serves.
        this.platformCouponService = PosContext.getBean(PlatformCouponService.class);
    }

    @Override
    protected BaseResponse<Object> processRequest(CouponConsumeRequest request) throws Exception {
        // The service's return value is passed through as it is. If couponConsume throws, no
        // success reply is built and the exception leaves processRequest.
        return BaseResponse.success(platformCouponService.couponConsume(request));
    }
}
