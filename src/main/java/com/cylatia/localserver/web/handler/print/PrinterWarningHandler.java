/*
 * Returns the printer warning information from PrintSetService.printerWarning, wrapped as success.
 * The request body is ignored.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.PrinterWarningRequest;
import com.cylatia.localserver.print.service.PrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * Unlike the other print handlers, this annotation gives only the path and sets no request method.
 */
@RequestHandler( "/print/printerWarning" )
public class PrinterWarningHandler extends BaseRequestHandler<PrinterWarningRequest> {
    private final PrintSetService printService;

    public PrinterWarningHandler() {
        this.printService = PosContext.getBean(PrintSetService.class);
    }

    @Override
    protected Object processRequest(PrinterWarningRequest request) throws Exception {
        return BaseResponse.success(printService.printerWarning());
    }
}
