/*
 * Updates goods details on an order using a non-blocking lock. If the key built from
 * "DISTRIBUTED_LOCK_" plus the bill number cannot be taken, it answers CONCURRENT_OPERATION at
 * once. Otherwise OrderService.updateOrderDetailInfo runs, and success is returned after the
 * finally block releases the key.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.request.UpdateOrderDetailInfoRequest;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @description 修改订单商品信息
 */
@RequestHandler(value = "/order/updateOrderDetailInfo")
public class UpdateOrderDetailInfoHandler extends BaseRequestHandler<UpdateOrderDetailInfoRequest> {

    private final OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected Object processRequest(UpdateOrderDetailInfoRequest request) throws Exception {
        try {
            // The key is the bill number with a DISTRIBUTED_LOCK_ prefix, not the bare bill number
            // that the other handlers here pass to lock.
            if (!LockUtil.tryLock("DISTRIBUTED_LOCK_" + request.getBillNo())) {
                // This returns straight away, so updateOrderDetailInfo is not called when the key
                // is held.
                return BaseResponse.fail(ApiCode.CONCURRENT_OPERATION);
            }
            orderService.updateOrderDetailInfo(request);
        } finally {
            LockUtil.unlock("DISTRIBUTED_LOCK_" + request.getBillNo());
        }

        // Reached only when the update returned normally. An exception from it propagates once
        // finally has run.
        return BaseResponse.success();
    }
}
