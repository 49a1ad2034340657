/*
 * Serves refund goods detail statistics by forwarding the query request to the business report
 * service; it shares its response type with the refund reason strategy.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 退单商品详情统计实现类
 */
@Slf4j
public class RefundGoodsDetailReportStrategyImpl implements BusinessReportQueryStrategy<GoodsDetailReportResponse> {

    /**
     * Report service used by every query on this instance.
     */
    private BusinessReportService businessReportService;

    public RefundGoodsDetailReportStrategyImpl(){
        // Looked up from PosContext by class.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询退单商品详情数据
      * @param request 统计请求
     * @return 包含退单商品详情数据的结果
     */
    @Override
    public GoodsDetailReportResponse query(BusinessQueryRequest request) {
        // Delegates to the refund detail count query with the request as given.
        return businessReportService.statisticsRefundDetailCountByCondition(request);
    }
}
