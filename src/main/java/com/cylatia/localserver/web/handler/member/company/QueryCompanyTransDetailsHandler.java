/*
 * Serves POST requests for a paged employee transaction detail list. The company service supplies
 * the rows, and paging details derived from the incoming request are added next to them in the
 * success response.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.holdConsume.QueryTransDetailRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 分页查询员工交易明细
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/queryEmployeeTransDetail")
@Slf4j
public class QueryCompanyTransDetailsHandler extends BaseRequestHandler<QueryTransDetailRequest> {

    /**
     * The same company service type, fetched from PosContext when the handler is constructed and
     * reused for every request.
     */
    CompanyService companyQueryService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<Object> processRequest(QueryTransDetailRequest request) throws Exception {
        // The rows come from the service, while the paging data is built from the request through
        // toPageInfo(). Exceptions from either call propagate.
        return BaseResponse.success(companyQueryService.queryEmployeeTransDetail(request), request.toPageInfo());
    }
}
