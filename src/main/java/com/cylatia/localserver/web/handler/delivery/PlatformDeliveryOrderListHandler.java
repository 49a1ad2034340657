/*
 * Exposes /takeout/delivery/platformDeliveryOrderList by sending each DeliveryOrderListRequest to
 * PlatformDeliveryOrderListService.list, which is fetched once in the constructor, and returning
 * the result wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.DeliveryOrderListRequest;
import com.cylatia.localserver.takeout.service.delivery.PlatformDeliveryOrderListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 查询平台配送单列表
 */
@RequestHandler("/takeout/delivery/platformDeliveryOrderList")
public class PlatformDeliveryOrderListHandler extends BaseRequestHandler<DeliveryOrderListRequest> {

    private final PlatformDeliveryOrderListService platformDeliveryOrderListService;

    public PlatformDeliveryOrderListHandler() {
        this.platformDeliveryOrderListService = PosContext.getBean(PlatformDeliveryOrderListService.class);
    }

    @Override
    protected Object processRequest(DeliveryOrderListRequest request) throws Exception {
        // This handler accepts the same request type as DeliveryOrderListHandler, so the two paths
        // take identical bodies and differ only in which service builds the list.
        return BaseResponse.success(platformDeliveryOrderListService.list(request));
    }
}
