/*
 * Returns the pending-order list for the calling device. The device id comes from RequestContext,
 * AbnormalOrderService builds the list, and the list is wrapped in a success response. No bill
 * lock is taken.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.base.request.login.QueryBusDateAndSAhiftRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.vo.PendingOrderListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * 挂单列表
 **/
@RequestHandler(value = "/order/pendingOrderList")
public class PendingOrderListHandler extends BaseRequestHandler<QueryBusDateAndSAhiftRequest> {

    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    @Override
    protected BaseResponse<List<PendingOrderListResponse>> processRequest(QueryBusDateAndSAhiftRequest request) throws Exception {
        // Nothing in the request body is read. Only the device id from RequestContext chooses
        // which pending orders are listed.
        return BaseResponse.success(abnormalOrderService.getPendingOrderList(RequestContext.getDevice().getDeviceId()));
    }
}
