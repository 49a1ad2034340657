/*
 * Serves POST requests that pay a company settlement. The request is delegated to the company
 * service, and the settlement view object it returns is wrapped in a success response typed to
 * that object.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.vo.CompanySettleVo;
import com.cylatia.localserver.order.request.pay.holdConsume.SettlePayRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 企业结算支付
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/settlePay")
@Slf4j
public class SettlePayHandler extends BaseRequestHandler<SettlePayRequest> {

    /**
     * Resolved from PosContext once at construction and shared across all requests handled by this
     * instance.
     */
    CompanyService companyService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<CompanySettleVo> processRequest(SettlePayRequest request) throws Exception {
        // The returned CompanySettleVo becomes the payload. A failure in the payment call
        // propagates, so no success response is produced.
        return BaseResponse.success(companyService.settlePay(request));
    }
}
