/*
 * Serves "/takeout/queryList": QueryListTakeoutOrderService.list turns the query request into a
 * TakeoutOrderListVO, which is returned inside a success response.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.QueryTakeoutOrderRequest;
import com.cylatia.localserver.takeout.response.TakeoutOrderListVO;
import com.cylatia.localserver.takeout.service.takeout.QueryListTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 查询外卖订单列表
 */
@RequestHandler("/takeout/queryList")
public class QueryListTakeoutOrderHandler extends BaseRequestHandler<QueryTakeoutOrderRequest> {

    /**
     * Resolved through PosContext at construction, which requires the service bean to be present
     * first.
     */
    private final QueryListTakeoutOrderService queryListTakeoutOrderService = PosContext.getBean(QueryListTakeoutOrderService.class);

    @Override
    protected BaseResponse<TakeoutOrderListVO> processRequest(QueryTakeoutOrderRequest request) throws Exception {
        // The list result is the response payload; an exception from list propagates out of
        // processRequest instead of producing a response here.
        return BaseResponse.success(queryListTakeoutOrderService.list(request));
    }
}
