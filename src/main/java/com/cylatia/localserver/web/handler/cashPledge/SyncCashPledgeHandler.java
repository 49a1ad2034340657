/*
 * Runs the cash pledge sync service for the requested number of days and page size under a single
 * fixed lock key. The key is a constant rather than a value taken from the request, so every call
 * to this endpoint uses the same key. The finally block releases it whether the sync returns or
 * throws.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.base.service.cashPledge.SyncCashPledgeService;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.domain.entity.cashPledge.SyncCashPledgeRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(method = RequestMethod.POST, value = "/cashPledge/sync")
public class SyncCashPledgeHandler extends BaseRequestHandler<SyncCashPledgeRequest> {

    SyncCashPledgeService syncCashPledgeService = PosContext.getBean(SyncCashPledgeService.class);

    @Override
    protected BaseResponse<Void> processRequest(SyncCashPledgeRequest syncCashPledgeRequest) throws Exception {
        try {
            // Any other code that locks this exact string shares the key with this handler.
            LockUtil.lock("CASH_PLEDGE_UPLOAD_FLAG");
            // sync starts from the first page
            syncCashPledgeService.syncCashPledge(syncCashPledgeRequest.getDays(), 1, syncCashPledgeRequest.getPageSize());
        } finally {
            LockUtil.unlock("CASH_PLEDGE_UPLOAD_FLAG");
        }
        return BaseResponse.success();
    }
}
