/*
 * Returns goods categories for the KDS. GoodsCategoryService.getKdsGoodsCategoryList receives the
 * request unchanged, and the handler places the resulting list into a new BaseListVo sent in a
 * success reply. The RequestHandler annotation sets no method.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.kaci.base.domain.BaseListVo;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.request.KDSQueryCategoryRequest;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.vo.GetGoodsCategoryResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description 批量查询品类信息
 */
@RequestHandler(value = "/pos/basic/cat/queryOrgCatTree")
public class KDSQueryCategoryHandler extends BaseRequestHandler<KDSQueryCategoryRequest> {

    private final GoodsCategoryService goodsCategoryService;

    public KDSQueryCategoryHandler() {
        this.goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    }

    @Override
    protected BaseResponse<BaseListVo<GetGoodsCategoryResponse>> processRequest(KDSQueryCategoryRequest request) throws Exception {
        // Only the list is set on this wrapper, so any other BaseListVo fields keep whatever
        // defaults that class gives them.
        BaseListVo<GetGoodsCategoryResponse> vo = new BaseListVo<>();
        vo.setList(goodsCategoryService.getKdsGoodsCategoryList(request));
        return BaseResponse.success(vo);
    }
}
