/*
 * Refunds a whole order. With the bill number locked, it calls WholeOrderRefundService.refund,
 * releases the lock, and then returns an empty success. The OperateLog annotation names
 * WholeOrderRefundRecordProcessor to record the refund.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.order.WholeOrderRefundRecordProcessor;
import com.cylatia.localserver.request.WholeOrderRefundRequest;
import com.cylatia.localserver.service.order.WholeOrderRefundService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = WholeOrderRefundRecordProcessor.class)
@RequestHandler(value = "/order/wholeOrderRefund")
public class WholeOrderRefundHandler extends BaseRequestHandler<WholeOrderRefundRequest> {

    /**
     * Final reference resolved from PosContext once per handler instance.
     */
    private final WholeOrderRefundService wholeOrderRefund = PosContext.getBean(WholeOrderRefundService.class);

    @Override
    protected Object processRequest(WholeOrderRefundRequest request) throws Exception {
        try {
            LockUtil.lock(request.getBillNo());
            // Any value refund produces is not returned. If refund throws, the finally block still
            // releases the bill-number key and the success below is never built.
            wholeOrderRefund.refund(request);
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
        // Built only after the lock has been released, so the response is created outside the
        // locked section.
        return BaseResponse.success();
    }
}
