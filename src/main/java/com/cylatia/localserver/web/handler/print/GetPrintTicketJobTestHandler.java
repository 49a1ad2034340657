/*
 * Exposes the same job lookup over GET /print/getPrintJobTest without the production handler's
 * checks. The service result, null included, is wrapped as success, and exceptions leave
 * processRequest.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.GetPrintTicketJobRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(method = RequestMethod.GET, value = "/print/getPrintJobTest")
public class GetPrintTicketJobTestHandler extends BaseRequestHandler<GetPrintTicketJobRequest> {
    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);

    @Override
    protected Object processRequest(GetPrintTicketJobRequest request) throws Exception {
        // For example, an unknown job id that yields null is still wrapped by success instead of
        // being turned into a fail.
        return BaseResponse.success(orgPrintJobService.getPrintJobByJobId(request.getJobId()));
    }
}
