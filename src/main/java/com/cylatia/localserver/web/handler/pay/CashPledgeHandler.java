/*
 * Handles /pay/cashPledge by locking every cash pledge id in the request and paying through the
 * implementation PaySelector picks for the pay subject group code. The locks are released
 * afterwards.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.cashPledge.CashPledgePayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/pay/cashPledge")
public class CashPledgeHandler extends BaseRequestHandler<CashPledgePayRequest> {

    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    @Override
    protected BaseResponse<PayResponse> processRequest(CashPledgePayRequest request) throws Exception {
        try {
            // Each id gets its own key, for example cash_pledge_lock_42 for id 42, so concurrent
            // requests naming the same pledge contend for the same key.
            for (Long cashPledgeId : request.getCashPledgeIdList()) {
                LockUtil.lock("cash_pledge_lock_" + cashPledgeId);
            }

            PayResponse payResponse = paySelector.select(request.getPaySubjectGroupCode()).pay(request);
            return BaseResponse.success(payResponse);
        } finally {
            for (Long cashPledgeId : request.getCashPledgeIdList()) {
                LockUtil.unlock("cash_pledge_lock_" + cashPledgeId);
            }
        }
    }
}
