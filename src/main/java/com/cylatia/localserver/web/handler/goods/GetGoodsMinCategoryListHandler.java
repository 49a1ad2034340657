/*
 * Handles POST requests to /goods/getGoodsMinCategoryList by sending the GetGoodsCategoryRequest
 * to GoodsCategoryService.getGoodsMinCategoryList and returning the GetMinCategoryResponse list in
 * a success response.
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

@RequestHandler(value = "/goods/getGoodsMinCategoryList",method = RequestMethod.POST)
public class GetGoodsMinCategoryListHandler extends BaseRequestHandler<GetGoodsCategoryRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetGoodsMinCategoryListHandler.class);
    /**
     * Fetched from PosContext once, when the handler is constructed.
     */
    GoodsCategoryService goodsCategoryService=PosContext.getBean(GoodsCategoryService.class);

    @Override
    protected BaseResponse<List<GetMinCategoryResponse>> processRequest(GetGoodsCategoryRequest request) throws Exception {
        // Takes the same request type and returns the same response type as
        // GetPosMinCategoryListHandler, but calls getGoodsMinCategoryList rather than
        // getPosMinCategoryList, so a change to one endpoint's service method does not carry over
        // to the other.
        return BaseResponse.success(goodsCategoryService.getGoodsMinCategoryList(request));
    }
}
