/*
 * Serves POST requests on /member/cardBindSerialNumber by handing the parsed
 * CardBindSerialNumberRequest straight to CardBindSerialNumberService and wrapping what it returns
 * in a success response, with no checks of its own.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.CardBindSerialNumberRequest;
import com.cylatia.localserver.member.service.CardBindSerialNumberService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 绑定流水号
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/cardBindSerialNumber")
public class CardBindSerialNumberHandler extends BaseRequestHandler<CardBindSerialNumberRequest> {

    private static final Logger log = LoggerFactory.getLogger(CardBindSerialNumberHandler.class);

    /**
     * Resolved through PosContext when the handler instance is built, so the lookup runs once per
     * instance rather than once per request.
     */
    private final CardBindSerialNumberService cardBindSerialNumberService = PosContext.getBean(CardBindSerialNumberService.class);

    @Override
    protected BaseResponse<Object> processRequest(CardBindSerialNumberRequest param) throws Exception {
        // Any value the service returns, null included, becomes the success payload; an exception
        // from the service is not caught here but leaves processRequest.
        return BaseResponse.success(cardBindSerialNumberService.cardBindSerialNumber(param));
    }
}
