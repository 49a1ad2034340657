/*
 * Refunds the pledges of a buffet bill. It locks the bill number first, then one key for each
 * pledge in the request, and wraps the PayResponse from the pledge service in a success response.
 * The finally block releases the pledge keys first and the bill key last, on both a normal return
 * and an exception.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.request.RefundBuffetPledgeRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Iterator;

@RequestHandler("/cashPledge/refundBuffetPledge")
public class RefundBuffetPledgeHandler extends BaseRequestHandler<RefundBuffetPledgeRequest> {

    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(RefundBuffetPledgeRequest refundBuffetPledgeRequest) throws Exception {
        try {
            LockUtil.lock(refundBuffetPledgeRequest.getBillNo());
            // Each pledge key has the same "cash_pledge_lock_" + id form that NullifyHandler uses,
            // so a refund and a nullify of one pledge share a key. With an empty pledge list, only
            // the bill number is locked.
            Iterator<RefundBuffetPledgeRequest.PledgeInfo> iterator = refundBuffetPledgeRequest.getPledgeList().iterator();
            while (iterator.hasNext()) {
                LockUtil.lock("cash_pledge_lock_"
                        + iterator.next().getCashPledgeId());
            }
            return BaseResponse.success(cashPledgeService.refundBuffetPledge(refundBuffetPledgeRequest));
        } finally {
            // A fresh iterator walks the same list again to unlock each pledge key taken above.
            Iterator<RefundBuffetPledgeRequest.PledgeInfo> iterator = refundBuffetPledgeRequest.getPledgeList().iterator();
            while (iterator.hasNext()) {
                LockUtil.unlock("cash_pledge_lock_"
                        + iterator.next().getCashPledgeId());
            }
            LockUtil.unlock(refundBuffetPledgeRequest.getBillNo());
        }

    }
}
