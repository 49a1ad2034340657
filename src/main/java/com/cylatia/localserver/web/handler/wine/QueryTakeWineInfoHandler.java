/*
 * Answers POST /deposit/deposit/queryTakeWineInfo by forwarding the request unchanged to
 * QueryTakeWineInfoService.query and wrapping its result in a success response.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryTakeWineInfoRequest;
import com.cylatia.localserver.service.wine.QueryTakeWineInfoService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询取酒信息
 */
@RequestHandler(value = "/deposit/deposit/queryTakeWineInfo", method = RequestMethod.POST)
public class QueryTakeWineInfoHandler extends BaseRequestHandler<QueryTakeWineInfoRequest> {

    /**
     * Resolved from PosContext when the handler is constructed and kept final, so all requests
     * handled by this instance share it.
     */
    private final QueryTakeWineInfoService queryTakeWineInfoService = PosContext.getBean(QueryTakeWineInfoService.class);

    @Override
    protected Object processRequest(QueryTakeWineInfoRequest request) throws Exception {
        return BaseResponse.success(queryTakeWineInfoService.query(request));
    }
}
