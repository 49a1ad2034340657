/*
 * Serves POST "/orderDetail/batchReturnGoods": forwards the request to
 * OrderDetailRefundService.refundGoodsAndReturnInfo and returns its result inside a success
 * response. The OperateLog annotation names OrderModifyRecordProcessor as the processor for this
 * operation's record.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.RefundFoodRequest;
import com.cylatia.localserver.processor.order.OrderModifyRecordProcessor;
import com.cylatia.localserver.service.order.refund.OrderDetailRefundService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @Description:置灰状态退菜
 */
@OperateLog(processor = OrderModifyRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/batchReturnGoods")
public class OrderRefundGoodsHandler extends BaseRequestHandler<RefundFoodRequest>{

    private static final Logger log = LoggerFactory.getLogger(OrderRefundGoodsHandler.class);

    /**
     * Resolved from PosContext once per handler instance.
     */
    OrderDetailRefundService orderDetailRefundService = PosContext.getBean(OrderDetailRefundService.class);

    @Override
	protected Object processRequest(RefundFoodRequest request) throws Exception {
        // No bill lock is taken here, unlike the create and service-amount handlers, so any
        // guarding of concurrent refunds is left to the service.
        return BaseResponse.success(orderDetailRefundService.refundGoodsAndReturnInfo(request));
    }
}
