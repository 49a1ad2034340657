/*
 * Produces the member card fee report by passing the request unchanged to BusinessReportService
 * and returning its response as is.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberCardFee4PosResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberCardFeeReportStrategyImpl implements BusinessReportQueryStrategy<MemberCardFee4PosResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberCardFeeReportStrategyImpl.class);

    /**
     * Resolved from PosContext when each instance is created, and kept for every later query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, narrowing the interface's clause.
     */
    @Override
    public MemberCardFee4PosResponse query(BusinessQueryRequest request) {
        return businessReportService.memberCardFee(request);
    }
}
