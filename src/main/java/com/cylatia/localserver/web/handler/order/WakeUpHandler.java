/*
 * Batch "wake-up" of dishes. optStatus is mapped through MakeStatusEnum to an operator in
 * OrderGoodsOptSelector.SELECTOR, which is used as a WakeUpService. Its deal result is wrapped as
 * success, and no bill lock is taken.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.order.request.WakeUpRequest;
import com.cylatia.localserver.service.order.operator.OrderGoodsOptSelector;
import com.cylatia.localserver.service.order.operator.WakeUpService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 批量叫起
 **/
@RequestHandler(value = "/order/batchWakeUp")
public class WakeUpHandler extends BaseRequestHandler<WakeUpRequest> {

    @Override
    protected Object processRequest(WakeUpRequest request) throws Exception {
        // The cast succeeds only when the status from optStatus maps to a WakeUpService. Any other
        // operator type throws ClassCastException.
        WakeUpService wakeUpService = (WakeUpService) OrderGoodsOptSelector.SELECTOR.get(MakeStatusEnum.getByCode(request.getOptStatus()));
        return BaseResponse.success(wakeUpService.deal(request));
    }
}
