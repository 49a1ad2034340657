/*
 * Handles /pay/cash: the CashPayRequest's pay subject group code chooses, via PaySelector, the
 * implementation that performs the payment, and its PayResponse is returned as success. OperateLog
 * names PayCashRecordProcessor as this route's operation-log processor.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.offline.CashPayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.processor.pay.PayCashRecordProcessor;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = PayCashRecordProcessor.class)
@RequestHandler(value = "/pay/cash")
public class PayCashHandler extends BaseRequestHandler<CashPayRequest>{
    /**
     * The selector is resolved from PosContext once per handler instance; the same selector type
     * serves the card, hold-consume and round-down routes.
     */
    PaySelector paySelector = PosContext.getBean(PaySelector.class);
    @Override
    protected BaseResponse<PayResponse> processRequest(CashPayRequest request) throws Exception {

        PayResponse payResponse = paySelector.select(request.getPaySubjectGroupCode())
                                             .pay(request);
        return BaseResponse.success(payResponse);

    }
}
