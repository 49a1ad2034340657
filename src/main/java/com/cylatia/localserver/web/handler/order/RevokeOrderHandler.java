/*
 * Revokes a held order for one bill. With the bill number locked, RevokeOrderService.revokeOrder
 * receives the bill number and the current user's name, and an empty success is returned.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.RevokeOrderRequest;
import com.cylatia.localserver.service.order.RevokeOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 撤销挂单
 **/
@RequestHandler(value = "/order/revokeOrder")
public class RevokeOrderHandler extends BaseRequestHandler<RevokeOrderRequest> {

    RevokeOrderService revokeOrderService = PosContext.getBean(RevokeOrderService.class);

    @Override
    protected BaseResponse<Void> processRequest(RevokeOrderRequest request) throws Exception {
        try {
            LockUtil.lock(request.getBillNo());
            // The acting user's name comes from RequestContext, not from the request body. Only
            // the bill number is taken from the client's request.
            revokeOrderService.revokeOrder(request.getBillNo(), RequestContext.getUser().getUserName());
            return BaseResponse.success();
        } finally {
            // Runs even if revokeOrder throws, so the bill-number key is released on every exit.
            LockUtil.unlock(request.getBillNo());
        }
    }
}
