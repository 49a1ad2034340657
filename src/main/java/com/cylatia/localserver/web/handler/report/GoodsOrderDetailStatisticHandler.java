/*
 * Serves the goods order detail statistics as a JSON response. processRequest passes the request
 * to GoodsOrderDetailService and returns the whole statistics object, with paging info taken from
 * the request.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.GoodsOrderDetailStatisticRequest;
import com.cylatia.localserver.order.service.GoodsOrderDetailService;
import com.cylatia.localserver.order.vo.report.GoodsOrderDetailStatisticResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/report/goodsOrderDetailStatistic", method = RequestMethod.POST)
public class GoodsOrderDetailStatisticHandler extends BaseRequestHandler<GoodsOrderDetailStatisticRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsOrderDetailStatisticHandler.class);
    /**
     * Resolved once when the class initialises; the export handler resolves the same service the
     * same way.
     */
    private static final GoodsOrderDetailService goodsOrderDetailService = PosContext.getBean(GoodsOrderDetailService.class);

    @Override
    protected BaseResponse<GoodsOrderDetailStatisticResponse> processRequest(GoodsOrderDetailStatisticRequest request) throws Exception {
        // Unlike the export, paging is left as the caller sent it, so the service receives the
        // requested page.
        return BaseResponse.success(goodsOrderDetailService.statisticsGoodsOrderDetailByCondition(request), request.toPageInfo());
    }
}
