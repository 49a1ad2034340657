/*
 * Batch-serves dishes. optStatus is mapped through MakeStatusEnum to an operator in
 * OrderGoodsOptSelector.SELECTOR, which is treated as a ServeService. Its deal result is wrapped
 * as success, and no lock is taken.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.order.vo.ServeRequest;
import com.cylatia.localserver.service.order.operator.OrderGoodsOptSelector;
import com.cylatia.localserver.service.order.operator.ServeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 批量上菜
 **/
@RequestHandler(value = "/order/batchServe")
public class ServeHandler extends BaseRequestHandler<ServeRequest> {

    @Override
    protected Object processRequest(ServeRequest request) throws Exception {
        // The cast only holds when the status chosen by optStatus maps to a ServeService.
        // Otherwise ClassCastException is thrown.
        ServeService serveService = (ServeService) OrderGoodsOptSelector.SELECTOR.get(MakeStatusEnum.getByCode(request.getOptStatus()));
        return BaseResponse.success(serveService.deal(request));
    }
}
