/*
 * Serves POST /deposit/depositGoods/queryDepositGoodsList by passing the request to
 * QueryWineGoodsListService.query and wrapping the returned value in a success response. Any
 * filtering is left to the service.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineGoodsListRequest;
import com.cylatia.localserver.service.wine.QueryWineGoodsListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询存酒商品列表
 */
@RequestHandler(value = "/deposit/depositGoods/queryDepositGoodsList", method = RequestMethod.POST)
public class QueryWineGoodsListHandler extends BaseRequestHandler<QueryWineGoodsListRequest> {

    /**
     * Fetched from PosContext at construction, so every request on this instance reuses the same
     * service reference.
     */
    private final QueryWineGoodsListService queryWineGoodsListService = PosContext.getBean(QueryWineGoodsListService.class);

    @Override
    protected Object processRequest(QueryWineGoodsListRequest request) throws Exception {
        return BaseResponse.success(queryWineGoodsListService.query(request));
    }
}
