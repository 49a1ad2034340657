/*
 * Exposes /takeout/delivery/deliveryOrderList by forwarding each DeliveryOrderListRequest to
 * DeliveryOrderListService.list, which is looked up once in the constructor, and returning the
 * list wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.DeliveryOrderListRequest;
import com.cylatia.localserver.takeout.service.delivery.DeliveryOrderListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 查询配送单列表
 */
@RequestHandler("/takeout/delivery/deliveryOrderList")
public class DeliveryOrderListHandler extends BaseRequestHandler<DeliveryOrderListRequest> {

    private final DeliveryOrderListService deliveryOrderListService;

    public DeliveryOrderListHandler() {
        this.deliveryOrderListService = PosContext.getBean(DeliveryOrderListService.class);
    }

    @Override
    protected Object processRequest(DeliveryOrderListRequest request) throws Exception {
        // No paging information is attached here, unlike the coupon detail list; the response
        // carries only what list returns.
        return BaseResponse.success(deliveryOrderListService.list(request));
    }
}
