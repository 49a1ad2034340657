/*
 * Serves /food/goodsCombine by handing the GoodsCombineRequest to
 * ReplaceOrderGoodsService.getReplaceCombine and returning the single GetGoodsItemResponse it
 * yields in a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.GoodsCombineRequest;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.service.order.ReplaceOrderGoodsService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/food/goodsCombine")
public class GoodsCombineHandler extends BaseRequestHandler<GoodsCombineRequest> {
    /**
     * Resolved from PosContext once, when the handler is constructed.
     */
    ReplaceOrderGoodsService replaceOrderGoodsService=PosContext.getBean(ReplaceOrderGoodsService.class);
    @Override
    protected BaseResponse<GetGoodsItemResponse> processRequest(GoodsCombineRequest request) throws Exception {
        // Returns a single item rather than a list, unlike the other goods handlers here.
        return BaseResponse.success(replaceOrderGoodsService.getReplaceCombine(request));
    }
}
