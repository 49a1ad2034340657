/*
 * Exposes /takeout/delivery/thirdDeliveryPriceList by forwarding each
 * ThirdDeliveryPriceListRequest to ThirdDeliveryPriceListService.list, which is looked up in the
 * constructor, and wrapping the returned list in a success response.
 */
package com.cylatia.localserver.web.handler.delivery;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.ThirdDeliveryPriceListRequest;
import com.cylatia.localserver.takeout.service.delivery.ThirdDeliveryPriceListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 第三方配送运力支持配送列表
 */
@RequestHandler("/takeout/delivery/thirdDeliveryPriceList")
public class ThirdDeliveryPriceListHandler extends BaseRequestHandler<ThirdDeliveryPriceListRequest> {

    private final ThirdDeliveryPriceListService thirdDeliveryPriceListService;

    public ThirdDeliveryPriceListHandler() {
        this.thirdDeliveryPriceListService = PosContext.getBean(ThirdDeliveryPriceListService.class);
    }

    @Override
    protected Object processRequest(ThirdDeliveryPriceListRequest request) throws Exception {
        // The whole request object is passed to list, and whatever it returns, including an empty
        // list, goes back to the client unchanged inside the success wrapper.
        return BaseResponse.success(thirdDeliveryPriceListService.list(request));
    }
}
