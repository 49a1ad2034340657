/*
 * Exposes /takeout/delivery/addPriceDelivery: the constructor fetches AddPriceDeliveryService from
 * PosContext, and each request is forwarded to its addPrice method with the returned value wrapped
 * in a success response. The annotation gives only a path, so the accepted HTTP method is whatever
 * RequestHandler defaults to.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.AddPriceDeliveryRequest;
import com.cylatia.localserver.takeout.service.delivery.AddPriceDeliveryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 加价配送
 */
@RequestHandler("/takeout/delivery/addPriceDelivery")
public class AddPriceDeliveryHandler extends BaseRequestHandler<AddPriceDeliveryRequest> {

    /**
     * Final and assigned in the constructor, so the bean lookup happens once per handler instance
     * and the reference cannot be replaced afterwards.
     */
    private final AddPriceDeliveryService addPriceDeliveryService;

    public AddPriceDeliveryHandler() {
        this.addPriceDeliveryService = PosContext.getBean(AddPriceDeliveryService.class);
    }

    @Override
    protected Object processRequest(AddPriceDeliveryRequest request) throws Exception {
        return BaseResponse.success(addPriceDeliveryService.addPrice(request));
    }
}
