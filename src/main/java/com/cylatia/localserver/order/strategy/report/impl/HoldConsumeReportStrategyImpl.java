/*
 * Produces the hold consume report by passing the request to BusinessReportService and returning
 * its company transaction summary response without change.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.CompanyTransSum4PosResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoldConsumeReportStrategyImpl implements BusinessReportQueryStrategy<CompanyTransSum4PosResponse> {

    private static final Logger log = LoggerFactory.getLogger(HoldConsumeReportStrategyImpl.class);

    /**
     * Looked up from PosContext at construction, so every query on this instance uses one
     * reference.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Of the interface's three checked exceptions, declares SQLException only.
     */
    @Override
    public CompanyTransSum4PosResponse query(BusinessQueryRequest request) throws SQLException {
        return businessReportService.statisticsHoldConsumeByCondition(request);
    }
}
