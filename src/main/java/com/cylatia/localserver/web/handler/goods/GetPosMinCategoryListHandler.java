/*
 * Handles POST requests to /goods/getPosMinCategoryList by forwarding the GetGoodsCategoryRequest
 * to GoodsCategoryService.getPosMinCategoryList and returning its GetMinCategoryResponse list
 * inside a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GetGoodsCategoryRequest;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.vo.GetMinCategoryResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/goods/getPosMinCategoryList",method = RequestMethod.POST)
public class GetPosMinCategoryListHandler extends BaseRequestHandler<GetGoodsCategoryRequest>{
    private static final Logger log = LoggerFactory.getLogger(GetPosMinCategoryListHandler.class);
    /**
     * Resolved from PosContext when the handler is constructed.
     */
    GoodsCategoryService goodsCategoryService=PosContext.getBean(GoodsCategoryService.class);

    @Override
    protected BaseResponse<List<GetMinCategoryResponse>> processRequest(GetGoodsCategoryRequest request) throws Exception {
        // Shares its request and response types with the /goods/getGoodsMinCategoryList handler
        // but calls getPosMinCategoryList, so the same request body reaches a different service
        // method on each endpoint.
        return BaseResponse.success(goodsCategoryService.getPosMinCategoryList(request));
    }
}
