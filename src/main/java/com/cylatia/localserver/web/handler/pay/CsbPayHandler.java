/*
 * Handles /pay/csbPay by delegating to ScanCardTransService.csbPay and returning the string it
 * yields as the success payload. No lock or status check is done here, so errors surface only as
 * exceptions from the service.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.scanCard.CsbPayRequest;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/csbPay" )
public class CsbPayHandler extends BaseRequestHandler<CsbPayRequest> {
    ScanCardTransService scanCardTransService = PosContext.getBean(ScanCardTransService.class);

    @Override
    protected BaseResponse<String> processRequest(CsbPayRequest request) throws Exception {
        String cardNo =  scanCardTransService.csbPay(request);
        return BaseResponse.success(cardNo);
    }
}
