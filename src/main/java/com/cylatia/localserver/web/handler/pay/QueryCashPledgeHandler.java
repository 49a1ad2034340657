/*
 * Serves POST /pay/cashPledgeList by passing the whole query request to the cash pledge service.
 * Whatever list the service yields comes back inside a success response, with no filtering or
 * checks here.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.order.request.pay.cashPledge.QueryCashPledgeRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * @Description: 查询押金菜品列表
 */
@RequestHandler(method = RequestMethod.POST , value = "/pay/cashPledgeList")
public class QueryCashPledgeHandler extends BaseRequestHandler<QueryCashPledgeRequest>{

    CashPledgeService cashPledgeService = PosContext.getBean(CashPledgeService.class);

    @Override
    protected BaseResponse<List<CashPledge>> processRequest(QueryCashPledgeRequest queryCashPledgeRequest) throws Exception {
        // Exceptions from the service are not caught here, so they leave processRequest instead of
        // producing a fail response.
        List<CashPledge> cashPledges =  cashPledgeService.cashPledgeList(queryCashPledgeRequest);

        return BaseResponse.success(cashPledges);
    }
}
