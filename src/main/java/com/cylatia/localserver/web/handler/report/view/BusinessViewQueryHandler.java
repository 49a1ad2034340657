/*
 * Serves the business-view report endpoint. The request's query type picks a processor from a
 * selector bean, and that processor's result for the whole request is wrapped in a success
 * response.
 */
package com.cylatia.localserver.web.handler.report.view;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.selector.BusinessViewTypeSelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 交易视图查询
 */
@RequestHandler("/report/businessView")
public class BusinessViewQueryHandler extends BaseRequestHandler<BusinessViewQueryRequest> {

    /**
     * Resolved from PosContext once per handler instance, when the instance is built, not on each
     * request.
     */
    private BusinessViewTypeSelector businessViewTypeSelector = PosContext.getBean(BusinessViewTypeSelector.class);

    /**
     * Any exception from select or query propagates unwrapped; only a normal return yields a
     * success response.
     */
    @Override
    protected Object processRequest(BusinessViewQueryRequest request) throws Exception {

        // 选择处理器
        return BaseResponse.success(businessViewTypeSelector
                .select(request.getQueryType())
                .query(request));
    }
}
