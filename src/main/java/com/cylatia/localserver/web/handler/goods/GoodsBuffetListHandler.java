/*
 * Serves /food/getGoodsBuffetList by returning the goods list from
 * GoodsItemService.getGoodsBuffetList inside a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GoodsTagRequest;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler(value = "/food/getGoodsBuffetList")
public class GoodsBuffetListHandler extends BaseRequestHandler<GoodsTagRequest> {
    /**
     * Fetched from PosContext when the handler is constructed.
     */
    GoodsItemService goodsItemService= PosContext.getBean(GoodsItemService.class);

    @Override
    protected BaseResponse<List<GetGoodsItemResponse>> processRequest(GoodsTagRequest request) throws Exception {
        // The GoodsTagRequest is accepted, but the service call takes no arguments, so no request
        // field affects the result.
        return BaseResponse.success(goodsItemService.getGoodsBuffetList());
    }
}
