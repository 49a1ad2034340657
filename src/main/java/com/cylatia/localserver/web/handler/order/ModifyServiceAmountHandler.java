/*
 * Serves "/order/modifyServiceAmount": under a lock keyed by the request's bill number, hands the
 * request to OrderService.modifyServiceAmount and returns an empty success response. The
 * OperateLog annotation names ModifyServiceAmountRecordProcessor as the processor for this
 * operation's record.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.ModifyServiceAmountRequest;
import com.cylatia.localserver.processor.order.ModifyServiceAmountRecordProcessor;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 修改服务费handler
 */
@OperateLog(processor = ModifyServiceAmountRecordProcessor.class)
@RequestHandler("/order/modifyServiceAmount")
public class ModifyServiceAmountHandler extends BaseRequestHandler<ModifyServiceAmountRequest> {

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

    @Override
    protected BaseResponse<Void> processRequest(ModifyServiceAmountRequest request) throws Exception {
        try {
            // Lock and unlock use the same bill number, and unlock sits in finally, so the bill is
            // released whether the service call returns or throws.
            LockUtil.lock(request.getBillNo());
            orderService.modifyServiceAmount(request);
            return BaseResponse.success();
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}
