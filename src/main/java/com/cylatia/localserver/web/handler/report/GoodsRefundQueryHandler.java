/*
 * Serves paged dish-refund statistics. processRequest hands the request to
 * GoodsGiftRefundReportQueryService and returns the list together with paging built from the same
 * request.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.GoodsRefundStatisticsRequest;
import com.cylatia.localserver.order.service.GoodsGiftRefundReportQueryService;
import com.cylatia.localserver.order.vo.report.GoodsRefundStatisticResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 退菜查询
 */
@RequestHandler("/report/goodsRefund")
public class GoodsRefundQueryHandler extends BaseRequestHandler<GoodsRefundStatisticsRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsRefundQueryHandler.class);

    /**
     * Looked up from PosContext when each handler instance is constructed, the same way as in the
     * refund export handler.
     */
    private final GoodsGiftRefundReportQueryService goodsGiftRefundReportQueryService = PosContext.getBean(GoodsGiftRefundReportQueryService.class);

    @Override
    protected BaseResponse<List<GoodsRefundStatisticResponse>> processRequest(GoodsRefundStatisticsRequest request) throws Exception {
        // Paging is not reset here, so the service gets the caller's page, and toPageInfo reads
        // the request after the query has run.
        return BaseResponse.success(goodsGiftRefundReportQueryService.getGoodsRefundStatistic(request), request.toPageInfo());
    }
}
