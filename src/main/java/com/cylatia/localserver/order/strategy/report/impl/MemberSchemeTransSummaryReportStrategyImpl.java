/*
 * Builds the member scheme transaction summary report by delegating the request, untouched, to
 * BusinessReportService and returning its summary list response directly.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberSchemeSumListReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberSchemeTransSummaryReportStrategyImpl implements BusinessReportQueryStrategy<MemberSchemeSumListReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberSchemeTransSummaryReportStrategyImpl.class);

    /**
     * Obtained from PosContext once, during construction, not per query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, so direct callers need no exception handling.
     */
    @Override
    public MemberSchemeSumListReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsMemberSchemeSummary(request);
    }
}
