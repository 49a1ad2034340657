/*
 * Serves POST /deposit/deposit/queryDepositDetailPage by delegating the request to
 * QueryWineDetailPageService.query and returning its result wrapped in a success response. The
 * handler itself adds no logic.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineDetailPageRequest;
import com.cylatia.localserver.service.wine.QueryWineDetailPageService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询存酒明细
 */
@RequestHandler(value = "/deposit/deposit/queryDepositDetailPage", method = RequestMethod.POST)
public class QueryWineDetailPageHandler extends BaseRequestHandler<QueryWineDetailPageRequest> {

    /**
     * Obtained from PosContext once when this handler is built and reused by every request it
     * handles.
     */
    private final QueryWineDetailPageService queryWineDetailPageService = PosContext.getBean(QueryWineDetailPageService.class);

    @Override
    protected Object processRequest(QueryWineDetailPageRequest request) throws Exception {
        return BaseResponse.success(queryWineDetailPageService.query(request));
    }
}
