/*
 * Serves POST requests that send a captcha for a consumption. The request goes directly to the
 * card base service, and the value it returns is wrapped as a success response.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.SendConsumeCaptchaRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 消费发送验证码
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/sendCaptcha")
@Slf4j
public class SendConsumeCaptchaHandler extends BaseRequestHandler<SendConsumeCaptchaRequest> {

    /**
     * Taken from PosContext once during construction and reused by each request handled by this
     * instance.
     */
    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    @Override
    protected BaseResponse<Object> processRequest(SendConsumeCaptchaRequest request) throws Exception {
        // Any exception from the service escapes this method, so no success response is produced
        // when sending fails.
        return BaseResponse.success(cardBaseService.sendConsumeCaptcha(request));
    }
}
