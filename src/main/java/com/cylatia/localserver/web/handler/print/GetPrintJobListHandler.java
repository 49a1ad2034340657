/*
 * Lists print jobs a page at a time for POST /print/getPrintJobList. The service result is paired
 * with page info built from the same request. A failure becomes a fail response with a fixed code
 * and the exception's own message.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.GetPrintListRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/print/getPrintJobList")
public class GetPrintJobListHandler extends BaseRequestHandler<GetPrintListRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetPrintJobListHandler.class);
    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);

    @Override
    protected Object processRequest(GetPrintListRequest request) throws Exception {
        try {
            // Arguments are evaluated left to right, so pageList runs before toPageInfo. The page
            // info comes from the request, not from the service.
            return BaseResponse.success(orgPrintJobService.pageList(request), request.toPageInfo());
        } catch (Exception e) {
            log.error("查询打印任务列表异常. ",e);
            return BaseResponse.fail("0101010001", e.getMessage());
        }
    }

}
