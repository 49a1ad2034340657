/*
 * Serves POST requests that cancel a company settlement. The request is passed to the company
 * service, and an empty success response follows once that call returns without throwing.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.holdConsume.CancelSettleRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 取消企业结算
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/cancelSettle")
@Slf4j
public class CancelSettleHandler extends BaseRequestHandler<CancelSettleRequest> {

    /**
     * Obtained from PosContext once when the handler is constructed and shared by every request
     * this instance handles.
     */
    CompanyService companyService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<Void> processRequest(CancelSettleRequest request) throws Exception {
        // This call must finish without an exception before the empty success response below is
        // built; nothing it might return reaches the caller.
        companyService.cancelSettle(request);
        return BaseResponse.success();
    }
}
