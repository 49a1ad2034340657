/*
 * Serves POST requests for a paged employee settlement list. The request is passed to the company
 * service for the rows, and the request's own paging details are attached beside them in the
 * success response.
 */
package com.cylatia.localserver.web.handler.member.company;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.holdConsume.CompanySettledQueryRequest;
import com.cylatia.localserver.service.member.CompanyService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 分页查询员工结算列表
 **/
@RequestHandler(method = RequestMethod.POST, value = "/member/queryEmployeeSettleList")
@Slf4j
public class QueryCompanySettleListHandler extends BaseRequestHandler<CompanySettledQueryRequest> {

    /**
     * Holds the shared company service from PosContext, resolved once at construction despite the
     * query-specific field name.
     */
    CompanyService companyQueryService = PosContext.getBean(CompanyService.class);

    @Override
    protected BaseResponse<Object> processRequest(CompanySettledQueryRequest request) throws Exception {
        // The page info comes from request.toPageInfo(), not from the query result, so it mirrors
        // the paging values the caller sent.
        return BaseResponse.success(companyQueryService.queryEmployeeSettleList(request), request.toPageInfo());
    }
}
