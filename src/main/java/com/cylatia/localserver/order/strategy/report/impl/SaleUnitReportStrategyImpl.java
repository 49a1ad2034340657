/*
 * Serves sale unit statistics by delegating each query request to the business report service and
 * returning the service's response.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.SaleUnitStatisticsResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 销售单位统计查询实现类
 */
@Slf4j
public class SaleUnitReportStrategyImpl implements BusinessReportQueryStrategy<SaleUnitStatisticsResponse> {

    /**
     * Report service resolved once per strategy instance.
     */
    private BusinessReportService businessReportService;

    public SaleUnitReportStrategyImpl(){
        // Obtained from PosContext by class instead of being injected.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询销售单位数据
      * @param request 统计请求
     * @return 包含销售单位数据的结果
     * @throws SQLException 查询过程中抛出SQL异常
     */
    @Override
    public SaleUnitStatisticsResponse query(BusinessQueryRequest request) throws SQLException {
        // The request is forwarded unchanged; any SQLException from the service propagates to the
        // caller.
        return businessReportService.statisticsSaleUnitByCondition(request);
    }
}
