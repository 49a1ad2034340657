/*
 * Cancels the invoice of one bill by passing the request's bill number to OrderInvoiceService and
 * returning an empty success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.CancelInvoiceRequest;
import com.cylatia.localserver.service.order.OrderInvoiceService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/order/cancelInvoice")
public class CancelInvoiceHandler extends BaseRequestHandler<CancelInvoiceRequest> {
    OrderInvoiceService orderInvoiceService = PosContext.getBean(OrderInvoiceService.class);

    @Override
    protected BaseResponse<Void> processRequest(CancelInvoiceRequest request) throws Exception {
        // Only the bill number is read from the request. Any exception from the service reaches
        // the caller in place of the success response.
        orderInvoiceService.cancelInvoice(request.getBillNo());
        return BaseResponse.success();
    }
}
