/*
 * Exposes /takeout/delivery/cancelDeliveryOrder by forwarding each CancelDeliveryOrderRequest to
 * CancelDeliveryOrderService.cancel, which is looked up once in the constructor, and returning the
 * service result inside a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.CancelDeliveryOrderRequest;
import com.cylatia.localserver.takeout.service.delivery.CancelDeliveryOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 申请取消平台配送单
 */
@RequestHandler("/takeout/delivery/cancelDeliveryOrder")
public class CancelDeliveryOrderHandler extends BaseRequestHandler<CancelDeliveryOrderRequest> {

    private final CancelDeliveryOrderService cancelDeliveryOrderService;

    public CancelDeliveryOrderHandler() {
        this.cancelDeliveryOrderService = PosContext.getBean(CancelDeliveryOrderService.class);
    }

    @Override
    protected Object processRequest(CancelDeliveryOrderRequest request) throws Exception {
        // Unlike ConfirmDeliveryHandler, this handler passes the service's return value back to
        // the client instead of discarding it.
        return BaseResponse.success(cancelDeliveryOrderService.cancel(request));
    }
}
