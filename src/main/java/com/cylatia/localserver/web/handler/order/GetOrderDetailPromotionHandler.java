/*
 * Serves "/order/getOrderDetailPromotion" by handing the whole request to
 * OrderDetailPromotionService and returning its list of order-detail promotion records in a
 * success response. The handler neither checks nor reshapes the data.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.order.request.promotion.GetOrderDetailPromotionRequest;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler("/order/getOrderDetailPromotion")
public class GetOrderDetailPromotionHandler extends BaseRequestHandler<GetOrderDetailPromotionRequest> {

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailPromotionService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);

    @Override
	protected BaseResponse<List<? extends OrderDetailPromotion>> processRequest(GetOrderDetailPromotionRequest request)
			throws Exception {
        // The entire request is passed on, so which records match is decided by the service.
        return BaseResponse.success(orderDetailPromotionService.getOrderDetailPromotionList(request));
	}
}
