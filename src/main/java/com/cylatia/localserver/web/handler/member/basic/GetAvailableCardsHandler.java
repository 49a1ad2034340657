/*
 * Answers POST /member/availableCards by passing the request unchanged to
 * CardBaseService.getAvailableCards and wrapping its result in a success response; no checks or
 * mapping happen here.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.GetAvailableCardsRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/availableCards")
public class GetAvailableCardsHandler extends BaseRequestHandler<GetAvailableCardsRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetAvailableCardsHandler.class);

    /**
     * Resolved from PosContext once per handler instance, at construction.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetAvailableCardsRequest request) throws Exception {
        // Exceptions from getAvailableCards are not caught and leave processRequest as thrown.
        return BaseResponse.success(cardBaseService.getAvailableCards(request));
    }
}
