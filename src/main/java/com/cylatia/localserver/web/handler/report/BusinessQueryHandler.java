/*
 * Answers the business query route by calling the business query service with the request and a
 * false flag, then wrapping its result in a success response.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述:营业查询
 */
@RequestHandler("/report/business")
public class BusinessQueryHandler extends BaseRequestHandler<BusinessQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(BusinessQueryHandler.class);

    private final BusinessQueryService businessQueryService = PosContext.getBean(BusinessQueryService.class);

    @Override
    protected Object processRequest(BusinessQueryRequest request) throws Exception {
        // The second argument is fixed to false for every request on this route.
        return BaseResponse.success(businessQueryService.query(request, false));
    }
}
