/*
 * Exposes /takeout/delivery/getCancelDeliveryPrice, passing each GetCancelDeliveryPriceRequest to
 * GetCancelDeliveryPriceService.getCancelPrice, which is resolved from PosContext in the
 * constructor, and returning that price information in a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.GetCancelDeliveryPriceRequest;
import com.cylatia.localserver.takeout.service.delivery.GetCancelDeliveryPriceService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 获取平台配送单取消费用信息
 */
@RequestHandler("/takeout/delivery/getCancelDeliveryPrice")
public class GetCancelDeliveryPriceHandler extends BaseRequestHandler<GetCancelDeliveryPriceRequest> {

    private final GetCancelDeliveryPriceService getCancelDeliveryPriceService;

    public GetCancelDeliveryPriceHandler() {
        this.getCancelDeliveryPriceService = PosContext.getBean(GetCancelDeliveryPriceService.class);
    }

    @Override
    protected Object processRequest(GetCancelDeliveryPriceRequest request) throws Exception {
        // The request reaches the service untouched, and the returned value is wrapped as is, with
        // no check here for a null or empty result.
        return BaseResponse.success(getCancelDeliveryPriceService.getCancelPrice(request));
    }
}
