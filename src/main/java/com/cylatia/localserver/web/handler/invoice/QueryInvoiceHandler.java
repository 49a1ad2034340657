/*
 * Returns the invoice history list for a QueryInvoiceRequest. It pairs the rows from
 * InvoiceBizService.queryList with paging details built from the same request. Unlike the
 * invoicing endpoint, the RequestHandler annotation here sets no method.
 */
package com.cylatia.localserver.web.handler.invoice;

import com.cylatia.localserver.base.request.invoice.QueryInvoiceRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.order.InvoiceBizService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description 获取开票历史列表
 */
@RequestHandler(value = "/invoice/queryInvoice")
public class QueryInvoiceHandler extends BaseRequestHandler<QueryInvoiceRequest> {
    private final InvoiceBizService invoiceBizService;

    public QueryInvoiceHandler() {
        invoiceBizService = PosContext.getBean(InvoiceBizService.class);
    }

    @Override
    protected Object processRequest(QueryInvoiceRequest request) throws Exception {
        // Java evaluates arguments left to right, so toPageInfo reads the request only after
        // queryList has run with it.
        return BaseResponse.success(invoiceBizService.queryList(request), request.toPageInfo());
    }
}
