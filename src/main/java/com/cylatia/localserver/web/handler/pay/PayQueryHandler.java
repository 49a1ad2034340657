/*
 * Handles /pay/query by querying ScanCardTransService with the request. If the returned pay status
 * equals PAY_CANCELED's code, the reply becomes a SERVER_ERROR failure carrying the response's
 * message. Every other status is returned as success, so only that one status is reported as an
 * error by this route.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.order.request.pay.PayQueryRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/query" )
public class PayQueryHandler extends BaseRequestHandler<PayQueryRequest> {
    ScanCardTransService scanCardTransService = PosContext.getBean(ScanCardTransService.class);
    @Override
    protected BaseResponse<PayResponse> processRequest(PayQueryRequest request) throws Exception {
        PayResponse payResponse = scanCardTransService.query(request);
        if(PayStatus.PAY_CANCELED.getCode().equals(payResponse.getPayStatus())){
            return BaseResponse.fail(ApiCode.SERVER_ERROR, payResponse.getMessage());
        }
        return BaseResponse.success(payResponse);
    }
}
