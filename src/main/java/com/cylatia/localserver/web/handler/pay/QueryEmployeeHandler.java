/*
 * Returns the employee list for /pay/queryEmployee by delegating straight to the hold-consume
 * query service. Its annotation sets only the path, so the HTTP method is whatever the
 * annotation's default is.
 */
package com.cylatia.localserver.web.handler.pay;

import com.cylatia.localserver.biz.common.vo.CompanyEmployeeVo;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.pay.holdConsume.QueryEmployeeRequest;
import com.cylatia.localserver.service.pay.HoldConsumeQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * 查询挂账员工列表
 *
 */
@RequestHandler("/pay/queryEmployee")
public class QueryEmployeeHandler extends BaseRequestHandler<QueryEmployeeRequest> {

    /**
     * Fetched from the context once per handler instance and shared by all its requests.
     */
    HoldConsumeQueryService holdConsumeQueryService = PosContext.getBean(HoldConsumeQueryService.class);
    @Override
    protected BaseResponse<List<CompanyEmployeeVo>> processRequest(QueryEmployeeRequest request) throws Exception {
        return BaseResponse.success(holdConsumeQueryService.queryEmployee(request));
    }
}
