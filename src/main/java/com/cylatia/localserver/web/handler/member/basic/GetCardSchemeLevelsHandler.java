/*
 * Answers POST /member/getCardSchemeLevels by passing the request to
 * CardSchemeService.getCardSchemeLevels and returning its result as a success. It uses a different
 * service from the other card handlers in this package.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.QueryCardSchemeLevelRequest;
import com.cylatia.localserver.service.member.CardSchemeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/getCardSchemeLevels")
public class GetCardSchemeLevelsHandler extends BaseRequestHandler<QueryCardSchemeLevelRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetCardSchemeLevelsHandler.class);

    /**
     * Looked up from PosContext once per handler instance, when the field is initialised.
     */
    CardSchemeService cardSchemeService = PosContext.getBean(CardSchemeService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryCardSchemeLevelRequest request) throws Exception {
        // The service result is wrapped unchanged, and any exception it throws propagates out of
        // processRequest.
        return BaseResponse.success(cardSchemeService.getCardSchemeLevels(request));
    }
}
