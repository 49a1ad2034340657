/*
 * Handles POST /member/transBalance by passing the TransBalanceRequest to
 * CardBalanceService.transBalance and wrapping the returned value in a success response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.TransBalanceRequest;
import com.cylatia.localserver.service.member.CardBalanceService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 转移余额
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/transBalance")
public class TransBalanceHandler extends BaseRequestHandler<TransBalanceRequest> {

    /**
     * The only handler in this group backed by CardBalanceService. It is resolved from PosContext
     * when the handler is constructed.
     */
    CardBalanceService cardBalanceService = PosContext.getBean(CardBalanceService.class);

    @Override
    protected BaseResponse<Object> processRequest(TransBalanceRequest request) throws Exception {
        // Exceptions from transBalance leave this method uncaught, so no response is built for a
        // failed transfer.
        return BaseResponse.success(cardBalanceService.transBalance(request));
    }
}
