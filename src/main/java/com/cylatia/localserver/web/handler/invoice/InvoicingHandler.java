/*
 * Exposes the invoicing request over POST by handing each InvoicingRequest to
 * InvoiceBizService.invoicing and answering with a bare success. The service is held in a final
 * field set once in the constructor, so every request uses the same instance.
 */
package com.cylatia.localserver.web.handler.invoice;

import com.cylatia.localserver.base.request.invoice.InvoicingRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.order.InvoiceBizService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description 请求开票
 */
@RequestHandler(value = "/invoice/invoicing", method = RequestMethod.POST)
public class InvoicingHandler extends BaseRequestHandler<InvoicingRequest> {

    private final InvoiceBizService invoiceBizService;

    public InvoicingHandler() {
        invoiceBizService = PosContext.getBean(InvoiceBizService.class);
    }


    @Override
    protected Object processRequest(InvoicingRequest request) throws Exception {
        // Anything invoicing returns is ignored, so the client only learns that the call finished
        // without an exception.
        invoiceBizService.invoicing(request);
        return BaseResponse.success();
    }
}
