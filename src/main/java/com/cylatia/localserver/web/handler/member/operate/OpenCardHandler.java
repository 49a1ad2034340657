/*
 * Serves POST /member/openCard, the step that actually opens a card; it hands the OpenCardRequest
 * to OpenCardService and wraps the result as success.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.service.OpenCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开通会员卡
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/openCard")
public class OpenCardHandler extends BaseRequestHandler<OpenCardRequest> {

    private static final Logger log = LoggerFactory.getLogger(OpenCardHandler.class);

    /**
     * The same OpenCardService type is also used by the /member/openCardPreValid handler, which
     * calls its pre-validation method instead.
     */
    private final OpenCardService openCardService = PosContext.getBean(OpenCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(OpenCardRequest request) throws Exception {
        // The service result is returned as the success payload unchanged; an exception from the
        // service is not caught here.
        return BaseResponse.success(openCardService.openCard(request));
    }
}
