/*
 * Serves ordering-waiter statistics by forwarding each query request to the business report
 * service and returning its response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.OrderingWaiterStatisticResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 点菜员统计实现类
 */
@Slf4j
public class OrderingWaiterReportStrategyImpl implements BusinessReportQueryStrategy<OrderingWaiterStatisticResponse> {

    /**
     * Shared report service, fetched once per strategy instance.
     */
    private BusinessReportService businessReportService;

    public OrderingWaiterReportStrategyImpl(){
        // Looked up through PosContext by class at construction, not injected.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询点菜员统计数据
      * @param request 统计请求
     * @return 包含点菜员统计数据的结果
     */
    @Override
    public OrderingWaiterStatisticResponse query(BusinessQueryRequest request) {
        // No checks or changes happen here; the request goes straight through to the service.
        return businessReportService.statisticsOrderingWaiterByCondition(request);
    }
}
