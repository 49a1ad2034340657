/*
 * Serves temporary goods statistics by forwarding the query request to the business report
 * service; its response is the goods category detail statistics type.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.GoodsCateDetailStatisticsResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 临时菜品统计查询实现类
 */
@Slf4j
public class TemporaryGoodsReportStrategyImpl implements BusinessReportQueryStrategy<GoodsCateDetailStatisticsResponse> {

    /**
     * Report service fetched once and reused.
     */
    private BusinessReportService businessReportService;

    public TemporaryGoodsReportStrategyImpl(){
        // Looked up from PosContext by class at construction.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询临时菜品数据
      * @param request 统计请求
     * @return 包含临时菜品数据的结果
     */
    @Override
    public GoodsCateDetailStatisticsResponse query(BusinessQueryRequest request) {
        // The request goes to the service unchanged and its result is returned as is.
        return businessReportService.statisticsTemporaryGoodsByCondition(request);
    }
}
