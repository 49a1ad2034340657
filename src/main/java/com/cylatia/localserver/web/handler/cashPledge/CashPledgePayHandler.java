/*
 * Starts a cash pledge payment by passing the CashPledgeRequest to CashPledgeService.createPledge
 * and wrapping its CashPledgePayResponse in a success response.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.vo.CashPledgePayResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/cashPledge/cashPledgePay", method = RequestMethod.POST)
public class CashPledgePayHandler extends BaseRequestHandler<CashPledgeRequest> {

    /**
     * Resolved from PosContext when the handler is constructed.
     */
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<CashPledgePayResponse> processRequest(CashPledgeRequest request) throws Exception {
        // No lock is taken here, unlike the cancel, cancel-use and retry handlers.
        return BaseResponse.success(cashPledgeService.createPledge(request));
    }
}
