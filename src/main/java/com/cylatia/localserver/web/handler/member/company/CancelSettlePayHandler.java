/*
 * Serves POST requests that cancel a company settlement payment. The request goes straight to the
 * company service, and the returned settlement view object is wrapped in a success response typed
 * to that object.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.vo.CompanySettleVo;
import com.cylatia.localserver.order.request.pay.holdConsume.CancelSettlePayRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 取消企业结算支付
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/cancelSettlePay")
@Slf4j
public class CancelSettlePayHandler extends BaseRequestHandler<CancelSettlePayRequest> {

    /**
     * Looked up in PosContext at construction time rather than per request, so all calls share it.
     */
    CompanyService companyService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<CompanySettleVo> processRequest(CancelSettlePayRequest request) throws Exception {
        // The response is typed to CompanySettleVo, so the service's return value is the payload.
        // Exceptions from the cancellation propagate unhandled.
        return BaseResponse.success(companyService.cancelSettlePay(request));
    }
}
