/*
 * Maps the customer promotion calculation route to a handler whose processRequest ignores the
 * request and returns a success response.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.PromotionCalrRequest;
import com.cylatia.localserver.promotion.service.PromotionCalrService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/scrm/promotion/customer/calr")
public class PromotionCalrHandler extends BaseRequestHandler<PromotionCalrRequest> {

    PromotionCalrService promotionCalrService = PosContext.getBean(PromotionCalrService.class);

    @Override
    protected BaseResponse processRequest(PromotionCalrRequest request) throws Exception {
        // The response carries no payload, whatever the request holds.
        return BaseResponse.success();
    }

}
