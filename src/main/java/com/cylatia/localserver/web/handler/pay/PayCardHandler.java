/*
 * Handles /pay/card by letting PaySelector pick the payment implementation for the
 * OfflinePayRequest's pay subject group code and paying with it; the result is returned unchanged
 * as success. OperateLog ties the call to PayCardRecordProcessor for operation logging.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.processor.pay.PayCardRecordProcessor;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = PayCardRecordProcessor.class)
@RequestHandler(value = "/pay/card" )
public class PayCardHandler extends BaseRequestHandler<OfflinePayRequest> {
    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(OfflinePayRequest request) throws Exception {

        // The group code alone decides which implementation pays; no lock is taken at this level.
        PayResponse payResponse = paySelector.select(request.getPaySubjectGroupCode())
                                        .pay(request);

        return BaseResponse.success(payResponse);
    }
}
