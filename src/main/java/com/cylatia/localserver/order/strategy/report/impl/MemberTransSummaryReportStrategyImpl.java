/*
 * Produces the member transaction summary report by handing the request unchanged to
 * BusinessReportService and returning its summary response directly.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberTransSumReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberTransSummaryReportStrategyImpl implements BusinessReportQueryStrategy<MemberTransSumReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberTransSummaryReportStrategyImpl.class);

    /**
     * Taken from PosContext when the object is built and reused for each query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, unlike the interface method.
     */
    @Override
    public MemberTransSumReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsMemberSummary(request);
    }
}
