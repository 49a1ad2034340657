/*
 * Handles /pay/cancel: it locks the bill number, runs PayCancelService.cancel and unlocks in a
 * finally block. The OperateLog annotation names PayCancelRecordProcessor as the processor for
 * this route's operation log.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.processor.pay.PayCancelRecordProcessor;
import com.cylatia.localserver.service.pay.PayCancelService;
import com.cylatia.localserver.vo.PayCancelResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = PayCancelRecordProcessor.class)
@RequestHandler(value = "/pay/cancel")
public class PayCancelHandler extends BaseRequestHandler<PayCancelRequest> {

    PayCancelService payCancelService = PosContext.getBean(PayCancelService.class);

    @Override
    protected BaseResponse<PayCancelResponse> processRequest(PayCancelRequest payCancelRequest) throws Exception {
        try {
            LockUtil.lock(payCancelRequest.getBillNo());
            PayCancelResponse payCancelResponse = payCancelService.cancel(payCancelRequest);
            // A response whose pay status equals PAY_CANCELED's code is returned as a SERVER_ERROR
            // failure with the service's message; any other status value is returned as success.
            if(PayStatus.PAY_CANCELED.getCode().equals(payCancelResponse.getPayStatus())){
                return BaseResponse.fail(ApiCode.SERVER_ERROR, payCancelResponse.getMessage());
            }
            return BaseResponse.success(payCancelResponse);
        } finally {
            // Unlocking in finally releases the bill even when cancel throws.
            LockUtil.unlock(payCancelRequest.getBillNo());
        }
    }
}
