/*
 * Returns the make screen's sub-order list over POST by passing each QueryKDSScreenMakeListRequest
 * to ScreenMakeService.queryKdsOrderScreenMakeList and wrapping its QueryKdsScreenMakeListVo in a
 * success reply. It accepts the same request type as the merged detail list handler, so a field
 * change on that request affects both endpoints.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.QueryKDSScreenMakeListRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.kds.vo.QueryKdsScreenMakeListVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 制作屏查看子单列表
 */
@RequestHandler(value = "/pos/screen/kds/queryKdsOrderScreenMakeList", method = RequestMethod.POST)
public class KDSOrderScreenMakeListHandler extends BaseRequestHandler<QueryKDSScreenMakeListRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSOrderScreenMakeListHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSOrderScreenMakeListHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<QueryKdsScreenMakeListVo> processRequest(QueryKDSScreenMakeListRequest request) throws Exception {
        // No paging or filtering is applied here, so whatever queryKdsOrderScreenMakeList returns
        // is the entire payload.
        return BaseResponse.success(screenMakeService.queryKdsOrderScreenMakeList(request));
    }
}
