/*
 * Serves POST requests on the recharge-package query path. The request is forwarded as is to the
 * card base service, and the service's result is returned inside a success response with no
 * further shaping.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.QueryRechargePackageRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 查询储值套餐
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/queryRechargePackage")
@Slf4j
public class QueryRechargePackageHandler extends BaseRequestHandler<QueryRechargePackageRequest> {

    /**
     * Fetched from PosContext when the handler is constructed, not per request, so every call
     * reuses the same reference.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryRechargePackageRequest request) throws Exception {
        // Anything thrown by the service propagates through the declared Exception, so the success
        // wrapper is reached only on a normal return.
        return BaseResponse.success(cardBaseService.queryRechargePackage(request));
    }
}
