/*
 * Serves package sale statistics by forwarding the query request to the business report service;
 * the response type is the general foods sale statistics response.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.FoodsSaleStatisticsResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 套餐销售统计查询实现类
 */
@Slf4j
public class PackageSaleReportStrategyImpl implements BusinessReportQueryStrategy<FoodsSaleStatisticsResponse> {

    /**
     * Report service reused by every query on this instance.
     */
    private BusinessReportService businessReportService;

    public PackageSaleReportStrategyImpl(){
        // Resolved through PosContext by class when the strategy is built.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询套餐销售数据
      * @param request 统计请求
     * @return 包含套餐销售数据的结果
     * @throws SQLException 查询过程中抛出SQL异常
     */
    @Override
    public FoodsSaleStatisticsResponse query(BusinessQueryRequest request) throws SQLException {
        // Any SQLException from the service propagates to the caller untouched.
        return businessReportService.statisticsPackageSaleByCondition(request);
    }
}
