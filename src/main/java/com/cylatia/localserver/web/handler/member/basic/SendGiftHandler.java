/*
 * Serves POST requests that send a gift to a customer. The request is delegated unchanged to the
 * gift-sending service, and the service's result is returned inside a success response.
 */
package com.cylatia.localserver.web.handler.member.basic;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.SendGiftRequest;
import com.cylatia.localserver.service.member.SendGiftService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 赠送礼物
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/gift/sendGiftToCustomer")
@Slf4j
public class SendGiftHandler extends BaseRequestHandler<SendGiftRequest> {

    /**
     * Private and final, assigned once from PosContext at construction, so the reference cannot be
     * replaced after the handler exists.
     */
    private final SendGiftService sendGiftService = PosContext.getBean(SendGiftService.class);

    @Override
    protected BaseResponse<Object> processRequest(SendGiftRequest request) throws Exception {
        // The service's return value is the payload. Exceptions propagate, leaving the success
        // wrapper unreached.
        return BaseResponse.success(sendGiftService.sendGiftToCustomer(request));
    }
}
