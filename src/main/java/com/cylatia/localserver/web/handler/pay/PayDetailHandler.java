/*
 * Handles /pay/payDetail by looking up payment details for the request's bill number through
 * PayDetailService and returning them as success. Only the bill number from the request is passed
 * on, and the result is wrapped without any null check.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.PayDetailRequest;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;
import com.cylatia.localserver.service.pay.PayDetailService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/payDetail" )
public class PayDetailHandler extends BaseRequestHandler<PayDetailRequest> {

    PayDetailService payDetailService = PosContext.getBean(PayDetailService.class);

    @Override
    protected BaseResponse<PayDetailResponse> processRequest(PayDetailRequest request) throws Exception {
        PayDetailResponse payDetailResponse = payDetailService.getPayDetail(request.getBillNo());

        return BaseResponse.success(payDetailResponse);
    }
}
