/*
 * Before daily settlement, returns the order-sale service's pre-check tips in a success response,
 * so the caller can show them ahead of settling.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.OrderStatusRequest;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.vo.OrderUnCheckoutTipsResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * 日结前检查
 *
 */
@RequestHandler("/shiftDaily/check")
public class ShiftDailyPreCheckHandler extends BaseRequestHandler<OrderStatusRequest> {

    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    @Override
    protected BaseResponse<List<OrderUnCheckoutTipsResponse>> processRequest(OrderStatusRequest request) throws Exception {

        // The order status request is accepted but not passed on; the service builds the list by
        // itself. An empty list is returned as it is, still as success.
        List<OrderUnCheckoutTipsResponse> checks = orderSaleService.shiftDailyPre();
        return BaseResponse.success(checks);
    }
}
