/*
 * Prints a cash pledge ticket by passing the CashPledgeQueryRequest to
 * CashPledgeService.printTicket and returning an empty success response.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeQueryRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 押金小票打印
 */
@RequestHandler(value = "/cashPledge/cashPledgePrint")
public class CashPledgePrintHandler extends BaseRequestHandler<CashPledgeQueryRequest> {
    /**
     * Taken from PosContext once at construction.
     */
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<Void> processRequest(CashPledgeQueryRequest cashPledgeRequest) throws Exception {
        // Success is returned only when printing returns normally; exceptions reach the caller of
        // processRequest.
        cashPledgeService.printTicket(cashPledgeRequest);
        return BaseResponse.success();
    }
}
