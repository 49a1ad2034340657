/*
 * Handles a websocket print notice by loading the print job with the request's job id from
 * OrgPrintJobDao. The job, the printer id and the flag true are then passed to
 * PrintService.websocketNoticePrint. The boolean the service returns is sent back wrapped as
 * success, and exceptions propagate to the base handler.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.request.WsPrintTicketJobRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/print/wsnotice", method = RequestMethod.POST)
public class PrintWsNoticeHandler extends BaseRequestHandler<WsPrintTicketJobRequest> {

    private final PrintService printService;
    private final OrgPrintJobDao orgPrintJobDao;

    public PrintWsNoticeHandler() {
        this.printService = PosContext.getBean(PrintService.class);
        // The DAO comes from its own getInstance rather than from PosContext, unlike the print
        // service above.
        this.orgPrintJobDao = OrgPrintJobDao.getInstance();
    }

    @Override
    protected Object processRequest(WsPrintTicketJobRequest request) throws Exception {
        Long jobId = request.getJobId();
        Long printId = request.getPrintId();
        OrgPrintJob jobData = orgPrintJobDao.getJobById(jobId);
        boolean printRet = printService.websocketNoticePrint(jobData,printId,true);
        return BaseResponse.success(printRet);
    }
}
