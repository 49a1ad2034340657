/*
 * Exposes /takeout/delivery/confirmDelivery by passing each ConfirmDeliveryRequest to
 * ConfirmDeliveryService.confirm, which is resolved once in the constructor, and replying with an
 * empty success response afterwards.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.ConfirmDeliveryRequest;
import com.cylatia.localserver.takeout.service.delivery.ConfirmDeliveryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 确认平台单已送达
 */
@RequestHandler("/takeout/delivery/confirmDelivery")
public class ConfirmDeliveryHandler extends BaseRequestHandler<ConfirmDeliveryRequest> {

    private final ConfirmDeliveryService confirmDeliveryService;

    public ConfirmDeliveryHandler() {
        this.confirmDeliveryService = PosContext.getBean(ConfirmDeliveryService.class);
    }

    @Override
    protected Object processRequest(ConfirmDeliveryRequest request) throws Exception {
        // Whatever confirm returns is dropped; the client sees success only when this call
        // completes without throwing.
        confirmDeliveryService.confirm(request);
        return BaseResponse.success();
    }
}
