/*
 * Cancels a cash pledge payment under a per-pledge lock: the pay subject group code picks an
 * implementation from CashPledgePaySelector, and its cancel result is wrapped in a success
 * response. The lock key is the same one the cancel-use and retry handlers build for the same
 * pledge id.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.service.cashPledge.selector.CashPledgePaySelector;
import com.cylatia.localserver.vo.CashPledgePayResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 撤销押金支付
 */
@RequestHandler(value = "/cashPledge/cashPledgeCancel")
public class CashPledgeCancelHandler extends BaseRequestHandler<CashPledgeCancelRequest> {
    /**
     * Selector looked up from PosContext once at construction.
     */
    CashPledgePaySelector cashPledgePaySelector = PosContext.getBean(CashPledgePaySelector.class);

    @Override
    protected BaseResponse<CashPledgePayResponse> processRequest(CashPledgeCancelRequest cashPledgeCancelRequest) throws Exception {
        try {
            LockUtil.lock("cash_pledge_lock_" + cashPledgeCancelRequest.getCashPledgeId());
            // The group code chooses which implementation handles the cancel; the lock is held for
            // the whole cancel call.
            CashPledgePayResponse response = cashPledgePaySelector.select(cashPledgeCancelRequest.getPaySubjectGroupCode()).cancel(cashPledgeCancelRequest);
            return BaseResponse.success(response);
        } finally {
            // Placed in finally, so the key is released whether cancel returns or throws.
            LockUtil.unlock("cash_pledge_lock_" + cashPledgeCancelRequest.getCashPledgeId());
        }
    }
}
