/*
 * Returns one page of sold-out settings matching the query, wrapping the service's list together
 * with paging info taken from the same request object.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.request.QuerySoldOutListQuery;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingQueryService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description: 沽清设置查询
 */
@RequestHandler("/soldOut/querySoldOutSet")
public class QuerySoldOutSetHandler extends BaseRequestHandler<QuerySoldOutListQuery> {
    SoldOutSettingQueryService soldOutSettingQueryService = PosContext.getBean(SoldOutSettingQueryService.class);
    @Override
    protected Object processRequest(QuerySoldOutListQuery request) throws Exception {

        // The query object serves both as the service filter and, through toPageInfo, as the
        // source of the page metadata in the response.
        return  BaseResponse.success(soldOutSettingQueryService.querySoldOutSettingList(request), request.toPageInfo());
    }
}
