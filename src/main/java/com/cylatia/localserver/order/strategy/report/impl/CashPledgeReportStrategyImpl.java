/*
 * Produces the cash pledge statistics report by passing the request unchanged to
 * BusinessReportService and returning its result as is.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.CashPledgeStatisticsResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashPledgeReportStrategyImpl implements BusinessReportQueryStrategy<CashPledgeStatisticsResponse> {

    private static final Logger log = LoggerFactory.getLogger(CashPledgeReportStrategyImpl.class);

    /**
     * Looked up from PosContext as each instance is constructed, once per object and not on each
     * query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Narrows the interface's throws clause to SQLException alone.
     */
    @Override
    public CashPledgeStatisticsResponse query(BusinessQueryRequest request) throws SQLException {
        return businessReportService.statisticsCashPledgeByCondition(request);
    }
}
