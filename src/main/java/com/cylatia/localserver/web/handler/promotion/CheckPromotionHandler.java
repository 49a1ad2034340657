/*
 * Validates a promotion through the same discount check service, calling its checkPromotion
 * method, and replies with an empty success.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.CheckPromotionRequest;
import com.cylatia.localserver.service.promotion.CheckDiscountService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/promotion/checkPromotion")
public class CheckPromotionHandler extends BaseRequestHandler<CheckPromotionRequest> {

    CheckDiscountService checkDiscountService = PosContext.getBean(CheckDiscountService.class);

    @Override
    protected BaseResponse<Void> processRequest(CheckPromotionRequest checkPromotionRequest) throws Exception {
        // Any exception thrown by the check is not caught here and leaves processRequest
        // unchanged.
        checkDiscountService.checkPromotion(checkPromotionRequest);
        return BaseResponse.success();
    }

}
