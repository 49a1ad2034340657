/*
 * Handles POST "/orderDetail/replenish". It stamps the request with the REPLENISH operate type and
 * hands it to the shared OrderService.orderOperation while the bill number is locked. The
 * OperateLog annotation names ReplenishOrderLdRecordProcessor to record the operation.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.processor.food.ReplenishOrderLdRecordProcessor;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@OperateLog(processor = ReplenishOrderLdRecordProcessor.class)
@RequestHandler(value = "/orderDetail/replenish", method = RequestMethod.POST)
public class ReplenishOrderLdHandler extends BaseRequestHandler<OrderOperateRequest> {

    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected Object processRequest(OrderOperateRequest request) throws Exception {

        // The operate type is overwritten before locking, so any type the client sent is replaced.
        // orderOperation always sees REPLENISH from this endpoint.
        request.setOperateType(OrderOperateTypeEnum.REPLENISH.getType());
        try {
            // Locking happens inside try, so finally releases the bill-number key whether
            // orderOperation succeeds or throws.
            LockUtil.lock(request.getBillNo());
            orderService.orderOperation(request);
            // The success carries no data, so any result from orderOperation is not passed back.
            return BaseResponse.success();
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}
