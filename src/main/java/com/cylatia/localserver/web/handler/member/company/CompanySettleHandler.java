/*
 * Serves POST requests that perform a company settlement. The request is delegated to the company
 * service, and the settled-info view object it returns is wrapped in a success response typed to
 * that object.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.vo.CompanySettledInfoVo;
import com.cylatia.localserver.order.request.pay.holdConsume.CompanySettledRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 企业结算
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/companySettle")
@Slf4j
public class CompanySettleHandler extends BaseRequestHandler<CompanySettledRequest> {

    /**
     * Taken from PosContext once when the handler instance is created and reused for each request
     * it serves.
     */
    CompanyService companyService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<CompanySettledInfoVo> processRequest(CompanySettledRequest request) throws Exception {
        // The service's CompanySettledInfoVo becomes the payload. Any thrown exception leaves this
        // method before the success response is built.
        return BaseResponse.success(companyService.companySettle(request));
    }
}
