/*
 * Handles POST /member/openBenefitCard, taking an OpenBenefitCardRequest from the basic request
 * package and delegating it unchanged to OpenBenefitCardService.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.OpenBenefitCardRequest;
import com.cylatia.localserver.member.service.OpenBenefitCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开通权益卡
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/openBenefitCard")
public class OpenBenefitCardHandler extends BaseRequestHandler<OpenBenefitCardRequest> {

    private static final Logger log = LoggerFactory.getLogger(OpenBenefitCardHandler.class);

    /**
     * Obtained once from PosContext when the handler object is created and stored as a final
     * field.
     */
    private final OpenBenefitCardService openBenefitCardService = PosContext.getBean(OpenBenefitCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(OpenBenefitCardRequest request) throws Exception {
        // Wraps the service outcome in a success response; this method has no try block, so any
        // exception from the service propagates.
        return BaseResponse.success(openBenefitCardService.openBenefitCard(request));
    }
}
