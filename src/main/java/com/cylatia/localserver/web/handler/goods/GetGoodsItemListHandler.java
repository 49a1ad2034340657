/*
 * Handles POST requests to /food/getGoodsItemList by forwarding the request to
 * GoodsService.getGoodsItemList and returning the resulting GetGoodsItemResponse list as a success
 * response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GetGoodsItemRequest;
import com.cylatia.localserver.goods.service.GoodsService;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/food/getGoodsItemList",method = RequestMethod.POST)
public class GetGoodsItemListHandler extends BaseRequestHandler<GetGoodsItemRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetGoodsItemListHandler.class);
    /**
     * Although named foodService, it holds the GoodsService bean from PosContext, fetched once
     * when the handler is constructed.
     */
    GoodsService foodService= PosContext.getBean(GoodsService.class);
    @Override
    protected BaseResponse<List<GetGoodsItemResponse>> processRequest(GetGoodsItemRequest request) throws Exception {
        // The request is passed through unchanged, and an exception from the service propagates
        // out instead of a success response.
        return BaseResponse.success(foodService.getGoodsItemList(request));
    }
}
