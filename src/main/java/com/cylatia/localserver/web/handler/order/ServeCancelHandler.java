/*
 * Batch-cancels serving. The request's optStatus code becomes a MakeStatusEnum, which picks an
 * operator from OrderGoodsOptSelector.SELECTOR. That operator is used as a ServeCancelService, and
 * its deal result is returned as success. No bill lock is taken.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.order.vo.ServeCancelRequest;
import com.cylatia.localserver.service.order.ServeCancelService;
import com.cylatia.localserver.service.order.operator.OrderGoodsOptSelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 批量取消上菜
 **/
@RequestHandler(value = "/order/batchCancelServe")
public class ServeCancelHandler extends BaseRequestHandler<ServeCancelRequest> {

    @Override
    protected Object processRequest(ServeCancelRequest request) throws Exception {
        // The cast requires the selector entry for this status to be a ServeCancelService. Any
        // other operator type throws ClassCastException.
        ServeCancelService serveCancelService = (ServeCancelService) OrderGoodsOptSelector.SELECTOR.get(MakeStatusEnum.getByCode(request.getOptStatus()));
        return BaseResponse.success(serveCancelService.deal(request));
    }
}
