/*
 * Serves POST /deposit/deposit/queryDepositRecordPage. It passes a QueryWineOperateRequest to
 * QueryWineOperatePageService.query and wraps the result in a success response. The same request
 * type also drives the Excel export in ExportWineOperateRecordsHandler.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineOperateRequest;
import com.cylatia.localserver.service.wine.QueryWineOperatePageService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询存酒记录
 */
@RequestHandler(value = "/deposit/deposit/queryDepositRecordPage", method = RequestMethod.POST)
public class QueryWineOperatePageHandler extends BaseRequestHandler<QueryWineOperateRequest> {

    /**
     * Resolved from PosContext at construction and shared by every request this instance handles.
     */
    private final QueryWineOperatePageService queryWineOperatePageService = PosContext.getBean(QueryWineOperatePageService.class);

    @Override
    protected Object processRequest(QueryWineOperateRequest request) throws Exception {
        return BaseResponse.success(queryWineOperatePageService.query(request));
    }
}
