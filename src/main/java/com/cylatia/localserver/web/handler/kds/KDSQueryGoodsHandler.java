/*
 * Lists sold-out goods for the KDS. Each KDSQueryGoodsRequest is converted into a
 * GetGoodsItemRequest, its feature type is set to the KDS sold-out code, and
 * GoodsService.getGoodsItemList is queried with it. The resulting list is returned inside a new
 * BaseListVo, and the RequestHandler annotation sets no method.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.kaci.base.domain.BaseListVo;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.enums.GoodsListFeatureTypeEnum;
import com.cylatia.localserver.goods.request.GetGoodsItemRequest;
import com.cylatia.localserver.goods.request.KDSQueryGoodsRequest;
import com.cylatia.localserver.goods.service.GoodsService;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description 查询售罄商品列表
 */
@RequestHandler(value = "/pos/basic/orgGoods/queryBaseOrgGoodsByPageAds")
public class KDSQueryGoodsHandler extends BaseRequestHandler<KDSQueryGoodsRequest> {

    private final GoodsService goodsService;

    public KDSQueryGoodsHandler() {
        this.goodsService = PosContext.getBean(GoodsService.class);
    }

    @Override
    protected BaseResponse<BaseListVo<GetGoodsItemResponse>> processRequest(KDSQueryGoodsRequest request) throws Exception {
        // The conversion must come first. Because the feature type is set afterwards, any value
        // copied from the client request cannot replace the sold-out filter.
        GetGoodsItemRequest goodsItemRequest = LsBeanUtil.toBean(request, GetGoodsItemRequest.class);
        // 返回为售罄商品
        goodsItemRequest.setFeatureType(GoodsListFeatureTypeEnum.KDS_SOLD_OUT.getCode());
        // As in the category handler, only the list field of the wrapper is filled.
        BaseListVo<GetGoodsItemResponse> vo = new BaseListVo<>();
        vo.setList(goodsService.getGoodsItemList(goodsItemRequest));
        return BaseResponse.success(vo);
    }
}
