/*
 * Builds the income subject report by delegating the request, as received, to
 * BusinessReportService and returning the statistics response it yields.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.IncomeSubjectStatisticResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncomeSubjectReportStrategyImpl implements BusinessReportQueryStrategy<IncomeSubjectStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(IncomeSubjectReportStrategyImpl.class);

    /**
     * Obtained from PosContext while the object is constructed, rather than on each call to query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares SQLException alone of the interface's three checked exceptions.
     */
    @Override
    public IncomeSubjectStatisticResponse query(BusinessQueryRequest request) throws SQLException {
        return businessReportService.statisticsIncomeSubjectByCondition(request);
    }
}
