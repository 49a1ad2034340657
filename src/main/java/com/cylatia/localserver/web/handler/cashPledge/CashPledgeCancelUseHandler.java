/*
 * Reverses the use of a cash pledge against a bill while holding two locks, one keyed by pledge id
 * and one by the bill number, then calls CashPledgeService.cancelUsePledge.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeUseRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 取消押金使用
 */
@RequestHandler(value = "/cashPledge/cancelUse")
public class CashPledgeCancelUseHandler extends BaseRequestHandler<CashPledgeUseRequest> {
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<Void> processRequest(CashPledgeUseRequest request) throws Exception {
        try {
            LockUtil.lock("cash_pledge_lock_" + request.getCashPledgeId());
            // The bill number is used as the key as is, with no prefix, and is taken only after
            // the pledge lock.
            LockUtil.lock(request.getBillNo());
            cashPledgeService.cancelUsePledge(request);
            return BaseResponse.success();
        } finally {
            // Release runs in reverse order of acquisition, bill first and then pledge, and
            // happens even if cancelUsePledge throws.
            LockUtil.unlock(request.getBillNo());
            LockUtil.unlock("cash_pledge_lock_" + request.getCashPledgeId());
        }
    }
}
