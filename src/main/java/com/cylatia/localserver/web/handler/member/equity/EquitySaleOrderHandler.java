/*
 * Exposes a POST endpoint that passes an equity sale order request straight to
 * EquitySaleOrderService and wraps its result in a success response. The handler adds no checks of
 * its own, so validation and failures come from the service.
 */
package com.cylatia.localserver.web.handler.member.equity;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.equity.EquitySaleOrderRequest;
import com.cylatia.localserver.member.service.EquitySaleOrderService;
import com.cylatia.localserver.member.vo.EquitySaleResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/member/marketing/giftSalesOrder")
public class EquitySaleOrderHandler extends BaseRequestHandler<EquitySaleOrderRequest> {
    /**
     * Fetched from PosContext once, when the handler object is constructed, and then reused by
     * every request this instance serves.
     */
    private final EquitySaleOrderService equitySaleOrderService = PosContext.getBean(EquitySaleOrderService.class);

    @Override
    protected BaseResponse<EquitySaleResponse> processRequest(EquitySaleOrderRequest req) throws Exception {

        // Any exception thrown by the service leaves processRequest unchanged; only a normal
        // return is wrapped as success.
        return BaseResponse.success(equitySaleOrderService.equitySaleOrder(req));
    }
}
