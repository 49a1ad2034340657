/*
 * Prints a shift-handover form by passing the request straight to the print service's ticket-type
 * printing. Its return value becomes the success payload.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.shiftPrint.ShiftPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 交班表打印
 *
 */
@RequestHandler("/shiftDaily/endOfShiftPrint")
public class PrintShiftFormHandler extends BaseRequestHandler<ShiftPrintRequest> {

    PrintService printService = PosContext.getBean(PrintService.class);


    @Override
    protected Object processRequest(ShiftPrintRequest request) throws Exception {
        // Which ticket gets printed is decided inside the print service from the request; this
        // handler adds no checks of its own.
        return BaseResponse.success(printService.printTicketByTicketType(request));
    }
}
