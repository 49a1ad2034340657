/*
 * Serves the "/takeout/pickUpMeal" route by handing the request to AppletPickUpMealService.pickUp
 * and answering with a success response that carries no data.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.takeout.AppletPickUpMealRequest;
import com.cylatia.localserver.takeout.service.takeout.AppletPickUpMealService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 小程序订单取餐
 */
@RequestHandler("/takeout/pickUpMeal")
public class AppletPickUpMealHandler extends BaseRequestHandler<AppletPickUpMealRequest> {

    /**
     * Resolved from PosContext when the handler is constructed, so the service bean must already
     * be registered by then.
     */
    private final AppletPickUpMealService appletPickUpMealService = PosContext.getBean(AppletPickUpMealService.class);

    @Override
    protected Object processRequest(AppletPickUpMealRequest request) throws Exception {
        // Any exception thrown here leaves processRequest before the success response is built.
        appletPickUpMealService.pickUp(request);
        return BaseResponse.success();
    }
}
