/*
 * Returns the output of PreBillStatisticsService.statistics() as a success response. The
 * EmptyRequest carries no parameters, and no lock is taken.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.PreBillStatisticsService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 应结统计
 **/
@RequestHandler(value = "/order/prevBillStatistics")
public class PrevBillStatisticsHandler extends BaseRequestHandler<EmptyRequest> {

    /**
     * Final field, resolved from PosContext once per handler instance and never reassigned.
     */
    private final PreBillStatisticsService preBillStatisticsService = PosContext.getBean(PreBillStatisticsService.class);

    @Override
    protected Object processRequest(EmptyRequest request) throws Exception {
        // Any exception from statistics() propagates to the caller unwrapped.
        return BaseResponse.success(preBillStatisticsService.statistics());
    }
}
