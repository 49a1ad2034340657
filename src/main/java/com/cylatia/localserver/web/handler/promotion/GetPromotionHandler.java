/*
 * Serves the promotion query route by passing the request unchanged to the promotion service and
 * wrapping its result in a success response; unlike the execute route, it does no bill number
 * check and takes no lock.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * <p>查询营销劵</p>
 *
 */

@RequestHandler("/promotion/get")
public class GetPromotionHandler extends BaseRequestHandler<GetPromotionRequest> {

    /**
     * Looked up from the context when the handler is constructed.
     */
    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    @Override
    protected BaseResponse<GetPromotionResponse> processRequest(GetPromotionRequest request) throws Exception {
        return BaseResponse.success(executePromotionService.getPromotion(request));
    }
}
