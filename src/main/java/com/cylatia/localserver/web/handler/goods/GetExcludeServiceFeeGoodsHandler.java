/*
 * Serves /goods/excludeServiceFeeGoods by returning the list of Long values from
 * GoodsTagsRelationService.getExcludeServiceFeeGoods inside a success response.
 */
package com.cylatia.localserver.web.handler.goods;

import com.cylatia.localserver.biz.common.request.VoidRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.service.GoodsTagsRelationService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

@RequestHandler(value = "/goods/excludeServiceFeeGoods")
public class GetExcludeServiceFeeGoodsHandler extends BaseRequestHandler<VoidRequest> {

    /**
     * Looked up once from PosContext when the handler is constructed.
     */
    GoodsTagsRelationService goodsTagsRelationService = PosContext.getBean(GoodsTagsRelationService.class);

    @Override
    protected BaseResponse<List<Long>> processRequest(VoidRequest request) throws Exception {
        // VoidRequest carries no input and the service call takes no arguments, so nothing the
        // caller sends can change the list returned.
        return BaseResponse.success(goodsTagsRelationService.getExcludeServiceFeeGoods());
    }
    
}
