/*
 * Handles /pay/payComplete by calling CashPayService.payComplete directly instead of through
 * PaySelector, so no selection by pay subject group takes place. It returns an empty success once
 * the call finishes without throwing. OperateLog links the route to PayCompleteRecordProcessor.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;
import com.cylatia.localserver.processor.pay.PayCompleteRecordProcessor;
import com.cylatia.localserver.service.pay.extension.offline.CashPayService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = PayCompleteRecordProcessor.class)
@RequestHandler(value = "/pay/payComplete")
public class PayCompleteHandler extends BaseRequestHandler<PayCompleteRequest> {

    CashPayService cashPayService = PosContext.getBean(CashPayService.class);

    @Override
    protected BaseResponse<Void> processRequest(PayCompleteRequest payCompleteRequest) throws Exception {
        cashPayService.payComplete(payCompleteRequest);
        return BaseResponse.success();
    }

}
