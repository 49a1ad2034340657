/*
 * Returns the business statistics list for the request as JSON, using the same service call as the
 * statistics export, so both routes see the same rows.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessStatisticRequest;
import com.cylatia.localserver.order.vo.report.BusinessStatisticResponse;
import com.cylatia.localserver.service.report.BusinessStatisticService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler("/report/businessStatistic")
public class BusinessStatisticHandler extends BaseRequestHandler<BusinessStatisticRequest> {

    /**
     * Resolved from the context once per handler instance, when it is constructed.
     */
    BusinessStatisticService businessStatisticService = PosContext.getBean(BusinessStatisticService.class);

    @Override
    protected BaseResponse<List<BusinessStatisticResponse>> processRequest(BusinessStatisticRequest request) throws Exception {
        // The list is returned as the service built it, with no paging.
        return BaseResponse.success(businessStatisticService.businessStatistic(request));
    }
}
