/*
 * Serves the reverse-checkout statistics query by passing the request to RevCheckoutQueryService
 * and returning its result unchanged.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.RevCheckoutReportRequest;
import com.cylatia.localserver.service.report.RevCheckoutQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * <p>
 * 反结账统计表
 * </p>
 */
@RequestHandler(value = "/report/revCheckout", method = RequestMethod.POST)
public class RevCheckoutQueryHandler extends BaseRequestHandler<RevCheckoutReportRequest> {

    private final RevCheckoutQueryService revCheckoutQueryService = PosContext.getBean(RevCheckoutQueryService.class);

    @Override
    protected Object processRequest(RevCheckoutReportRequest request) throws Exception {
        // The request goes through as received, including the client's page size, which the export
        // handler overrides.
        return revCheckoutQueryService.getData(request);
    }

}
