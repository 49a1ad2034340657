/*
 * Handles POST requests to /food/getGoodsCategoryList by forwarding the GetGoodsCategoryRequest to
 * GoodsCategoryService.getGoodsCategoryList and returning its GetGoodsCategoryResponse list in a
 * success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GetGoodsCategoryRequest;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.vo.GetGoodsCategoryResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/food/getGoodsCategoryList",method = RequestMethod.POST)
public class GetGoodsCategoryListHandler extends BaseRequestHandler<GetGoodsCategoryRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetGoodsCategoryListHandler.class);
    /**
     * Resolved from PosContext when the handler is constructed, and the same GoodsCategoryService
     * type also backs the two min-category handlers, which call different methods on it.
     */
    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    @Override
    protected BaseResponse<List<GetGoodsCategoryResponse>> processRequest(GetGoodsCategoryRequest request) throws Exception {
        // The request is forwarded untouched, so any filtering it carries is applied by the
        // service alone.
        return BaseResponse.success(goodsCategoryService.getGoodsCategoryList(request));
    }
}
