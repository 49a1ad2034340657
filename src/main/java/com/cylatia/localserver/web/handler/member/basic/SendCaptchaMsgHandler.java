/*
 * Serves POST requests on the captcha-message path. The request is passed straight to the card
 * base service's captcha sender, and the service's return value is wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.SendCaptchaMsgRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 发送验证码
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/message/sendCaptcha")
@Slf4j
public class SendCaptchaMsgHandler extends BaseRequestHandler<SendCaptchaMsgRequest> {

    /**
     * Looked up in PosContext when the handler is constructed, so the lookup is not repeated for
     * each request.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(SendCaptchaMsgRequest request) throws Exception {
        // Failures from the send are not handled here. Only a normal return produces the success
        // response carrying the service's result.
        return BaseResponse.success(cardBaseService.sendCaptchaMsg(request));
    }
}
