/*
 * Reprints a take-wine ticket by passing the request to
 * TakeWineTicketRepeatPrintService.repeatPrint, then returns an empty success response. An
 * exception from the print service propagates instead of producing a response here.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.TakeWineTicketRepeatPrintRequest;
import com.cylatia.localserver.service.wine.TakeWineTicketRepeatPrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-取酒小票补打
 */
@RequestHandler(value = "/deposit/deposit/takeWineTicketRepeatPrint")
public class TakeWineTicketPrintHandler extends BaseRequestHandler<TakeWineTicketRepeatPrintRequest> {

    private final TakeWineTicketRepeatPrintService takeWineTicketRepeatPrintService = PosContext.getBean(TakeWineTicketRepeatPrintService.class);

    @Override
    protected Object processRequest(TakeWineTicketRepeatPrintRequest request) throws Exception {
        takeWineTicketRepeatPrintService.repeatPrint(request);
        return BaseResponse.success();
    }
}
