/*
 * Handles "/order/placeOrder": with the request's bill number locked, PlaceOrderService.placeOrder
 * runs, and its promotion result is returned inside a success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.request.PlaceOrderRequest;
import com.cylatia.localserver.service.order.PlaceOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 下单
 **/
@RequestHandler(value = "/order/placeOrder")
public class PlaceOrderHandler extends BaseRequestHandler<PlaceOrderRequest> {

    /**
     * Looked up from PosContext when the handler instance is created.
     */
    PlaceOrderService placeOrderService = PosContext.getBean(PlaceOrderService.class);

    @Override
    protected BaseResponse<ExecutePromotionResponse> processRequest(PlaceOrderRequest request) throws Exception {
        try {
            // This is the same bill-number key used by the other bill-changing handlers. The
            // finally block releases it even when placeOrder throws.
            LockUtil.lock(request.getBillNo());
            return BaseResponse.success(placeOrderService.placeOrder(request));
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}
