/*
 * Copies goods on an order by passing the whole request to OrderService.copyGoods and returning an
 * empty success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.CopyGoodsRequest;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 *  复制商品
 */
@RequestHandler(value = "/order/copyGoods")
public class CopyGoodsHandler extends BaseRequestHandler<CopyGoodsRequest> {

    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected BaseResponse<Void> processRequest(CopyGoodsRequest request) throws Exception {
        // No bill lock is taken at this layer, and any failure inside copyGoods propagates to the
        // caller.
        orderService.copyGoods(request);
        return BaseResponse.success();
    }
}
