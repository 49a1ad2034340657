/*
 * Returns the payment method report for the request as JSON, calling the same service method as
 * the payment method export, so both routes read the same data.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BillPayRequest;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 描述:账单-支付方式
 */
@RequestHandler(value = "/report/billPay", method = RequestMethod.POST)
public class BillPayQueryHandler extends BaseRequestHandler<BillPayRequest> {

    /**
     * Resolved from the context when the handler is constructed.
     */
    private OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    @Override
    protected Object processRequest(BillPayRequest request) throws Exception {
        return BaseResponse.success(orderPayService.getBillPayReportByDate(request));
    }
}
