/*
 * Produces the foods sale report by delegating the request, untouched, to BusinessReportService
 * and returning the statistics it builds.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.FoodsSaleStatisticsResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FoodsSaleReportStrategyImpl implements BusinessReportQueryStrategy<FoodsSaleStatisticsResponse> {

    private static final Logger log = LoggerFactory.getLogger(FoodsSaleReportStrategyImpl.class);

    /**
     * Taken from PosContext when each instance is created and reused for every query on it.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares only SQLException of the interface's three checked exceptions.
     */
    @Override
    public FoodsSaleStatisticsResponse query(BusinessQueryRequest request) throws SQLException {
        return businessReportService.statisticsFoodsSaleByCondition(request);
    }
}
