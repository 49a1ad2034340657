/*
 * Runs a card payment for /pay/scanCard through the scan card service and converts the outcome. A
 * canceled pay status becomes a server-error fail carrying the service's message; any other status
 * is returned as success. The class also carries an OperateLog annotation naming
 * ScanCardRecordProcessor.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.order.request.pay.scanCard.ScanCardRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.processor.pay.ScanCardRecordProcessor;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 刷卡
 *
 */
@OperateLog(processor = ScanCardRecordProcessor.class)
@RequestHandler("/pay/scanCard")
public class ScanCardHandler extends BaseRequestHandler<ScanCardRequest> {

    ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);
    @Override
    protected BaseResponse<PayResponse> processRequest(ScanCardRequest request) throws Exception {
        PayResponse response = scanCardService.pay(request);
        // The constant's code sits on the left of equals, so a null pay status counts as not
        // canceled and falls through to success.
        if(PayStatus.PAY_CANCELED.getCode().equals(response.getPayStatus())){
            return BaseResponse.fail(ApiCode.SERVER_ERROR,response.getMessage());
        }
        return BaseResponse.success(response);
    }
}
