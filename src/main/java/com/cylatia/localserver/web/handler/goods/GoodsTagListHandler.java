/*
 * Handles POST requests to /food/goodsTagList by passing the GoodsTagRequest to
 * GoodsTagService.getGoodsTagList and returning the GoodsTagResponse list in a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GoodsTagRequest;
import com.cylatia.localserver.goods.service.GoodsTagService;
import com.cylatia.localserver.goods.vo.GoodsTagResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler(value = "/food/goodsTagList",method = RequestMethod.POST)
public class GoodsTagListHandler extends BaseRequestHandler<GoodsTagRequest> {
    /**
     * Resolved from PosContext when the handler is constructed.
     */
    GoodsTagService goodsTagService = PosContext.getBean(GoodsTagService.class);
    @Override
    protected BaseResponse<List<GoodsTagResponse>> processRequest(GoodsTagRequest request) throws Exception {
        // GoodsTagRequest is also the input type of the buffet list handler, but only here is it
        // forwarded to a service.
        return BaseResponse.success(goodsTagService.getGoodsTagList(request));
    }
}
