/*
 * Returns the make screen's merged goods list over POST. Each QueryKDSScreenMakeListRequest goes
 * to ScreenMakeService.queryKdsMakeDetailList, and the resulting BaseListVo of
 * KdsMakeMergeDetailVo is sent back inside a success reply. The sub-order list handler takes the
 * same request type but calls a different service method and returns a different shape.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.kaci.base.domain.BaseListVo;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.QueryKDSScreenMakeListRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.kds.vo.KdsMakeMergeDetailVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 制作屏查询合并商品列表
 */
@RequestHandler(value = "/pos/screen/kds/queryKdsMakeDetailList", method = RequestMethod.POST)
public class KDSOrderScreenMakeDetailListHandler extends BaseRequestHandler<QueryKDSScreenMakeListRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSOrderScreenMakeDetailListHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSOrderScreenMakeDetailListHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<BaseListVo<KdsMakeMergeDetailVo>> processRequest(QueryKDSScreenMakeListRequest request) throws Exception {
        // The service builds the BaseListVo itself, whereas the category and goods handlers create
        // that wrapper locally. The result is passed through unchanged.
        return BaseResponse.success(screenMakeService.queryKdsMakeDetailList(request));
    }
}
