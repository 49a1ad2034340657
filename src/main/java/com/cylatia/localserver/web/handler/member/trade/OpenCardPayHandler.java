/*
 * Handles POST /openCard/bscPay, the one path in this group outside the /member and /card
 * prefixes. It passes the OpenCardPayRequest to MemberCardService.openCardPay and wraps the result
 * in a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.OpenCardPayRequest;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 办卡支付
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/openCard/bscPay")
public class OpenCardPayHandler extends BaseRequestHandler<OpenCardPayRequest> {

    /**
     * Resolved from PosContext when the handler is constructed. The same service type also backs
     * the recharge, refund and bscPay endpoints.
     */
    MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(OpenCardPayRequest request) throws Exception {
        return BaseResponse.success(memberCardService.openCardPay(request));
    }

}
