/*
 * Receives a printer's result callback and passes it unchanged to
 * OrgPrintJobService.updatePrintStatus. Whatever the service returns is wrapped as success, and no
 * exception is caught here, so failures go to the base handler.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.PrinterCallBackRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/print/callback", method = RequestMethod.POST)
public class PrinterCallbackHandler extends BaseRequestHandler<PrinterCallBackRequest> {
    private static final Logger log = LoggerFactory.getLogger(PrinterCallbackHandler.class);

    private final OrgPrintJobService orgPrintJobService;

    public PrinterCallbackHandler() {
        this.orgPrintJobService =PosContext.getBean(OrgPrintJobService.class);
    }

    @Override
    protected Object processRequest(PrinterCallBackRequest request) throws Exception {
        return BaseResponse.success(orgPrintJobService.updatePrintStatus(request));
    }
}
