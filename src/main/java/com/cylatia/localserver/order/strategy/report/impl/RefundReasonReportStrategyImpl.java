/*
 * Serves refund reason statistics by forwarding the query request to the business report service,
 * returning the same goods detail response type as the refund goods detail strategy.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 退单原因统计实现类
 */
@Slf4j
public class RefundReasonReportStrategyImpl implements BusinessReportQueryStrategy<GoodsDetailReportResponse> {

    /**
     * Report service kept for this instance's queries.
     */
    private BusinessReportService businessReportService;

    public RefundReasonReportStrategyImpl(){
        // Resolved through PosContext by class.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询退单原因数据
      * @param request 统计请求
     * @return 包含退单原因数据的结果
     */
    @Override
    public GoodsDetailReportResponse query(BusinessQueryRequest request) {
        // Uses the refund reason count query; only the service method differs from the refund
        // detail strategy.
        return businessReportService.statisticsRefundReasonCountByCondition(request);
    }
}
