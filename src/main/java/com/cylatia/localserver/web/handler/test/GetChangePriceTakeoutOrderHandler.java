/*
 * Exposes GET "/test/getChangePriceTakeout", which wraps the order number from the request in a
 * TakeoutOrderMessageHandlerDto and runs ChangePriceTakeoutOrderService.handle on it, returning
 * success afterwards.
 */
package com.cylatia.localserver.web.handler.test;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.mqtt.ChangePriceTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.GET, value = "/test/getChangePriceTakeout")
public class GetChangePriceTakeoutOrderHandler extends BaseRequestHandler<BaseOrderRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetChangePriceTakeoutOrderHandler.class);

    private final ChangePriceTakeoutOrderService changePriceTakeoutOrderService = PosContext.getBean(ChangePriceTakeoutOrderService.class);


    @Override
    protected Object processRequest(BaseOrderRequest request) throws Exception {
        // Only orderNo is set on the DTO; every other field keeps whatever the DTO's constructor
        // leaves, so handle sees a message carrying nothing but the order number.
        TakeoutOrderMessageHandlerDto handlerDto = new TakeoutOrderMessageHandlerDto();
        handlerDto.setOrderNo(request.getOrderNo());
        changePriceTakeoutOrderService.handle(handlerDto);
        // Success is returned once handle returns; an exception from handle propagates out of
        // processRequest instead.
        return BaseResponse.success();
    }
}
