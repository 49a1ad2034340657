/*
 * Exposes /takeout/delivery/createDeliveryOrder by handing each CreateDeliveryOrderRequest to
 * CreateDeliveryOrderService.create, which is obtained from PosContext in the constructor, and
 * returning the created result inside a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.CreateDeliveryOrderRequest;
import com.cylatia.localserver.takeout.service.delivery.CreateDeliveryOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 平台单创建
 */
@RequestHandler("/takeout/delivery/createDeliveryOrder")
public class CreateDeliveryOrderHandler extends BaseRequestHandler<CreateDeliveryOrderRequest> {

    private final CreateDeliveryOrderService createDeliveryOrderService;

    public CreateDeliveryOrderHandler() {
        this.createDeliveryOrderService = PosContext.getBean(CreateDeliveryOrderService.class);
    }

    @Override
    protected Object processRequest(CreateDeliveryOrderRequest request) throws Exception {
        // The request is forwarded unchanged, so any validation of its fields has to happen inside
        // the service.
        return BaseResponse.success(createDeliveryOrderService.create(request));
    }
}
