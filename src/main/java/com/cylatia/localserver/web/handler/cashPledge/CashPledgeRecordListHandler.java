/*
 * Lists the records of a cash pledge by passing the CashPledgeRecordListRequest to
 * CashPledgeRecordService.cashPledgeRecordList and returning the list in a success response.
 */
package com.cylatia.localserver.web.handler.cashPledge;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.CashPledgeRecordListRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeRecordService;
import com.cylatia.localserver.vo.CashPledgeRecordResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler(value = "/cashPledge/recordList")
public class CashPledgeRecordListHandler extends BaseRequestHandler<CashPledgeRecordListRequest> {
    /**
     * Unlike the other cash pledge handlers, this one uses CashPledgeRecordService, looked up from
     * PosContext once at construction.
     */
    CashPledgeRecordService cashPledgeRecordService = PosContext.getBean(CashPledgeRecordService.class);

    @Override
    protected BaseResponse<List<CashPledgeRecordResponse>> processRequest(CashPledgeRecordListRequest request) throws Exception {
        // The list is returned as given; no paging info is attached.
        List<CashPledgeRecordResponse> cashPledgeRecordResponses = cashPledgeRecordService.cashPledgeRecordList(request);
        return BaseResponse.success(cashPledgeRecordResponses);
    }
}
