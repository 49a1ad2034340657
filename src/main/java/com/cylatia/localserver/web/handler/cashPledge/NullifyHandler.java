/*
 * Nullifies one cash pledge through the offline cash service, holding a lock keyed on that
 * pledge's id while it does so. The lock is taken before the service call and released in a
 * finally block, so it is released whether nullify returns or throws. A success response is
 * returned only when no exception escapes.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeNullifyRequest;
import com.cylatia.localserver.service.cashPledge.offline.CashPledgeCashService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/cashPledge/nullify")
public class NullifyHandler extends BaseRequestHandler<CashPledgeNullifyRequest> {

    CashPledgeCashService cashPledgeCashService = PosContext.getBean(CashPledgeCashService.class);

    @Override
    protected BaseResponse<Void> processRequest(CashPledgeNullifyRequest cashPledgeNullifyRequest) throws Exception {
        try {
            // The key is "cash_pledge_lock_" plus the id, so id 42 gives "cash_pledge_lock_42".
            // RefundBuffetPledgeHandler builds the same string for each pledge it refunds.
            LockUtil.lock("cash_pledge_lock_" + cashPledgeNullifyRequest.getCashPledgeId());
            cashPledgeCashService.nullify(cashPledgeNullifyRequest.getCashPledgeId());
        } finally {
            LockUtil.unlock("cash_pledge_lock_" + cashPledgeNullifyRequest.getCashPledgeId());
        }
        return BaseResponse.success();
    }
}
