/*
 * Serves POST /deposit/deposit/queryTakeWineDetailPage by passing the request to
 * QueryTakeWineDetailPageService.query and returning the result in a success response. Any paging
 * or filtering is done by the service, not here.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryTakeWineDetailPageRequest;
import com.cylatia.localserver.service.wine.QueryTakeWineDetailPageService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询取酒明细
 */
@RequestHandler(value = "/deposit/deposit/queryTakeWineDetailPage", method = RequestMethod.POST)
public class QueryTakeWineDetailPageHandler extends BaseRequestHandler<QueryTakeWineDetailPageRequest> {

    /**
     * Final and fetched from PosContext once per handler instance, so every request on this
     * instance uses the same service.
     */
    private final QueryTakeWineDetailPageService queryTakeWineDetailPageService = PosContext.getBean(QueryTakeWineDetailPageService.class);

    @Override
    protected Object processRequest(QueryTakeWineDetailPageRequest request) throws Exception {
        return BaseResponse.success(queryTakeWineDetailPageService.query(request));
    }
}
