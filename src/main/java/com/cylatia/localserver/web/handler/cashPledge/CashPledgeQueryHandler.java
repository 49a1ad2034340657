/*
 * Looks up the result of a cash pledge payment: the CashPledgeQueryRequest goes to
 * CashPledgeService.queryPayResult and the PayResponse comes back in a success response.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.request.CashPledgeQueryRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 押金结果查询
 */
@RequestHandler(value = "/cashPledge/cashPledgeQuery")
public class CashPledgeQueryHandler extends BaseRequestHandler<CashPledgeQueryRequest> {
    /**
     * Resolved from PosContext once per handler instance.
     */
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    /**
     * Shares its request type with the print handler; no lock is taken while querying.
     */
    @Override
    protected BaseResponse<PayResponse> processRequest(CashPledgeQueryRequest cashPledgeRquest) throws Exception {
        return BaseResponse.success(cashPledgeService.queryPayResult(cashPledgeRquest));
    }
}
