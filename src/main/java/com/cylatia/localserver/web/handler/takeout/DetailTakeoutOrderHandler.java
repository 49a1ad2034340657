/*
 * Serves "/takeout/detail": the request goes to DetailTakeoutOrderService.detail, and the returned
 * DetailTakeoutOrderVO is wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.takeout.DetailTakeoutOrderRequest;
import com.cylatia.localserver.takeout.response.DetailTakeoutOrderVO;
import com.cylatia.localserver.takeout.service.takeout.DetailTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 外卖单详情
 */
@RequestHandler("/takeout/detail")
public class DetailTakeoutOrderHandler extends BaseRequestHandler<DetailTakeoutOrderRequest> {

    /**
     * Fetched from PosContext during construction, so the bean must be available at that point.
     */
    private final DetailTakeoutOrderService detailTakeoutOrderService = PosContext.getBean(DetailTakeoutOrderService.class);

    @Override
    protected BaseResponse<DetailTakeoutOrderVO> processRequest(DetailTakeoutOrderRequest request) throws Exception {
        // The value returned by detail becomes the response payload; an exception from detail
        // propagates out of processRequest instead.
        return BaseResponse.success(detailTakeoutOrderService.detail(request));
    }
}
