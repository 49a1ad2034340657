/*
 * Retries a cash pledge payment while holding the per-pledge lock shared with the cancel handlers,
 * and returns the response built by CashPledgeService.payRetry.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.request.CashPledgeRetryRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 押金重试
 */
@RequestHandler(value = "/cashPledge/payRetry")
public class CashPledgeRetryHandler extends BaseRequestHandler<CashPledgeRetryRequest> {
    /**
     * Resolved from PosContext once per handler instance.
     */
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(CashPledgeRetryRequest retryRequest) throws Exception {
        try {
            LockUtil.lock("cash_pledge_lock_" + retryRequest.getCashPledgeId());
            // The service's BaseResponse is returned as is, not wrapped again; the finally block
            // releases the lock after payRetry finishes and before the response leaves this
            // method.
            return cashPledgeService.payRetry(retryRequest);
        } finally {
            LockUtil.unlock("cash_pledge_lock_" + retryRequest.getCashPledgeId());
        }
    }
}
