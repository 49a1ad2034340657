/*
 * Serves paged gift-dish statistics. processRequest passes the request straight to
 * GoodsGiftRefundReportQueryService and returns the list together with paging built from the same
 * request.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.GoodsGiftStatisticsRequest;
import com.cylatia.localserver.order.service.GoodsGiftRefundReportQueryService;
import com.cylatia.localserver.order.vo.report.GoodsGiftStatisticResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 赠菜查询
 */
@RequestHandler("/report/goodsGift")
public class GoodsGiftQueryHandler extends BaseRequestHandler<GoodsGiftStatisticsRequest> {
    private static final Logger log = LoggerFactory.getLogger(GoodsGiftQueryHandler.class);

    /**
     * Looked up from PosContext when each handler instance is constructed.
     */
    private final GoodsGiftRefundReportQueryService goodsGiftRefundReportQueryService = PosContext.getBean(GoodsGiftRefundReportQueryService.class);

    @Override
    protected BaseResponse<List<GoodsGiftStatisticResponse>> processRequest(GoodsGiftStatisticsRequest request) throws Exception {
        // toPageInfo is called after the service call, so it reads the request as it stands once
        // the query has run.
        return BaseResponse.success(goodsGiftRefundReportQueryService.getGoodsGiftStatistic(request), request.toPageInfo());
    }

}
