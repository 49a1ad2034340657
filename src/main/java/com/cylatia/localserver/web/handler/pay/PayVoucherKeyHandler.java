/*
 * Handles POST /pay/voucherKey by sending the voucher-key payment request to whichever payment
 * implementation the selector returns for the request's pay subject group code. The result is
 * returned as a success response.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.voucherKey.VoucherKeyPayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.processor.pay.PayVoucherKeyRecordProcessor;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 第三方收款
 *
 */
@OperateLog(processor = PayVoucherKeyRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/pay/voucherKey")
public class PayVoucherKeyHandler extends BaseRequestHandler<VoucherKeyPayRequest> {

    /**
     * Looked up from the context once, when the handler instance is built, and reused for every
     * request it serves.
     */
    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(VoucherKeyPayRequest voucherKeyPayRequest) throws Exception {
        // The group code picks the implementation, which then receives the same request.
        // Exceptions from selection or payment leave processRequest instead of becoming a fail
        // response.
        PayResponse payResponse = paySelector.select(voucherKeyPayRequest.getPaySubjectGroupCode()).pay(voucherKeyPayRequest);
        return BaseResponse.success(payResponse);
    }
}
