/*
 * Serves the top-20 best-seller statistics by forwarding the query request to the business report
 * service and returning its response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.SaleTop20StatisticResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 热销TOP20统计实现类
 */
@Slf4j
public class SaleTop20ReportStrategyImpl implements BusinessReportQueryStrategy<SaleTop20StatisticResponse> {

    /**
     * Report service reused by every query.
     */
    private BusinessReportService businessReportService;

    public SaleTop20ReportStrategyImpl(){
        // Fetched from PosContext by class at construction.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询热销TOP20数据
      * @param request 统计请求
     * @return 包含热销TOP20数据的结果
     */
    @Override
    public SaleTop20StatisticResponse query(BusinessQueryRequest request) {
        // Nothing in this class limits the result to twenty entries; the request is passed on as
        // given.
        return businessReportService.statisticsSaleTop20ByCondition(request);
    }
}
