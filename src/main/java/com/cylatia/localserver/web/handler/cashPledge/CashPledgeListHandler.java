/*
 * Returns one page of cash pledge records from CashPledgeService.getList, with paging info derived
 * from the request via toPageInfo.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeListRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.vo.CashPledgeListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/cashPledge/list", method = RequestMethod.POST)
public class CashPledgeListHandler extends BaseRequestHandler<CashPledgeListRequest> {
    /**
     * Looked up from PosContext once per handler instance.
     */
    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<CashPledgeListResponse> processRequest(CashPledgeListRequest cashPledgeListRequest) throws Exception {
        // This handler does not set page number or size itself; whatever the client sent reaches
        // the service.
        return BaseResponse.success(cashPledgeService.getList(cashPledgeListRequest), cashPledgeListRequest.toPageInfo());
    }
}
