/*
 * Answers POST /deposit/deposit/queryDepositInfo by forwarding the request to
 * QueryWineInfoService.query and returning the result inside a success response, with no checks in
 * between.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineInfoRequest;
import com.cylatia.localserver.service.wine.QueryWineInfoService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询存酒信息
 */
@RequestHandler(value = "/deposit/deposit/queryDepositInfo", method = RequestMethod.POST)
public class QueryWineInfoHandler extends BaseRequestHandler<QueryWineInfoRequest> {

    /**
     * Looked up from PosContext once, when the handler object is created, and final thereafter.
     */
    private final QueryWineInfoService queryWineInfoService = PosContext.getBean(QueryWineInfoService.class);

    @Override
    protected Object processRequest(QueryWineInfoRequest request) throws Exception {
        return BaseResponse.success(queryWineInfoService.query(request));
    }
}
