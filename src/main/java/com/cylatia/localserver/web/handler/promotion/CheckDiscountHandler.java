/*
 * Validates a discount by passing the request to the discount check service, and returns an empty
 * success when that call returns normally.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.CheckDiscountRequest;
import com.cylatia.localserver.service.promotion.CheckDiscountService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 校验优惠
 */
@RequestHandler("/promotion/checkDiscount")
public class CheckDiscountHandler extends BaseRequestHandler<CheckDiscountRequest> {

    CheckDiscountService checkDiscountService = PosContext.getBean(CheckDiscountService.class);

    @Override
    protected BaseResponse processRequest(CheckDiscountRequest request) throws Exception {
        // No result is read from the check, so only a thrown exception, which is not caught here,
        // can signal a failed check.
        checkDiscountService.checkDiscount(request);
        return BaseResponse.success();
    }
}
