/*
 * Returns the deposit goods category list for POST
 * /deposit/depositGoods/queryDepositGoodsCategoryList. The EmptyRequest is accepted but never
 * read, because QueryWineGoodsCategoryListService.query takes no arguments; the result therefore
 * does not depend on the request body.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.wine.QueryWineGoodsCategoryListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-查询存酒商品分类列表
 */
@RequestHandler(value = "/deposit/depositGoods/queryDepositGoodsCategoryList", method = RequestMethod.POST)
public class QueryWineGoodsCategoryListHandler extends BaseRequestHandler<EmptyRequest> {

    /**
     * Resolved from PosContext once per handler instance and kept final.
     */
    private final QueryWineGoodsCategoryListService queryWineGoodsCategoryListService = PosContext.getBean(QueryWineGoodsCategoryListService.class);

    @Override
    protected Object processRequest(EmptyRequest request) throws Exception {
        return BaseResponse.success(queryWineGoodsCategoryListService.query());
    }

}
