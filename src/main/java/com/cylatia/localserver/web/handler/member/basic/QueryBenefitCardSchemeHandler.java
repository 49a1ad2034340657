/*
 * Answers POST /member/queryBenefitCardScheme by handing the request to
 * BenefitCardService.queryBenefitCardScheme and returning its result as a success. It is the only
 * handler here that uses BenefitCardService.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.QueryBenefitCardSchemeRequest;
import com.cylatia.localserver.member.service.BenefitCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/queryBenefitCardScheme")
public class QueryBenefitCardSchemeHandler extends BaseRequestHandler<QueryBenefitCardSchemeRequest> {

    private static final Logger log = LoggerFactory.getLogger(QueryBenefitCardSchemeHandler.class);

    /**
     * Resolved from PosContext at construction, one lookup per handler instance.
     */
    BenefitCardService benefitCardService = PosContext.getBean(BenefitCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryBenefitCardSchemeRequest request) throws Exception {
        // The scheme data is passed through as an Object payload, and service exceptions are not
        // caught here.
        return BaseResponse.success(benefitCardService.queryBenefitCardScheme(request));
    }
}
