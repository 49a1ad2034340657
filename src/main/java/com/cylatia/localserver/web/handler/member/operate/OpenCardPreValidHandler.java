/*
 * Handles POST /member/openCardPreValid by calling OpenCardService.openCardPreValid on the request
 * and returning its result inside a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.OpenCardPreValidRequest;
import com.cylatia.localserver.member.service.OpenCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开通会员卡预校验
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/openCardPreValid")
public class OpenCardPreValidHandler extends BaseRequestHandler<OpenCardPreValidRequest> {

    private static final Logger log = LoggerFactory.getLogger(OpenCardPreValidHandler.class);

    /**
     * Looked up through PosContext at construction; this is the same service type that the
     * /member/openCard handler uses to open the card.
     */
    private final OpenCardService openCardService = PosContext.getBean(OpenCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(OpenCardPreValidRequest request) throws Exception {
        // Whatever the pre-check returns, including null, is sent back as a success payload; a
        // thrown exception leaves this method uncaught.
        return BaseResponse.success(openCardService.openCardPreValid(request));
    }
}
