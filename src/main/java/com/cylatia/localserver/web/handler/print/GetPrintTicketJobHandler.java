/*
 * Fetches one print job by id for POST /print/getPrintJob. A found job is returned as success, and
 * a missing job becomes a server-error fail with no message. An exception is logged with the job
 * id and returned as a server-error fail carrying the exception message.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.print.model.printer.PrintJobInfo;
import com.cylatia.localserver.print.request.GetPrintTicketJobRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/print/getPrintJob")
public class GetPrintTicketJobHandler extends BaseRequestHandler<GetPrintTicketJobRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetPrintTicketJobHandler.class);
    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);

    @Override
    protected Object processRequest(GetPrintTicketJobRequest request) throws Exception {
        // Read before the try so that the catch block can include it in the log.
        Long jobId = request.getJobId();
        try {
            PrintJobInfo printJobByJobId = orgPrintJobService.getPrintJobByJobId(jobId);
            // A null result is treated as not found, separately from the exception path. The
            // caller gets a fail with no detail instead of an error message.
            if (printJobByJobId != null) {
                return BaseResponse.success(printJobByJobId);
            }else {
                return BaseResponse.fail(ApiCode.SERVER_ERROR);
            }
        } catch (Exception e) {
            log.error("[getPrintJob]查询打印信息异常. jobId={}",jobId, e);
            return BaseResponse.fail(ApiCode.SERVER_ERROR, e.getMessage());
        }
    }
}
