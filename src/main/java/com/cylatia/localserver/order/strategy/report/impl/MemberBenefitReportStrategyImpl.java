/*
 * Serves the member benefit sales report by handing the request to the benefit sell call of
 * BusinessReportService and returning that response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberBenefitSellResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberBenefitReportStrategyImpl implements BusinessReportQueryStrategy<MemberBenefitSellResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberBenefitReportStrategyImpl.class);

    /**
     * Looked up from PosContext during construction, not per query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, so direct callers need not catch any.
     */
    @Override
    public MemberBenefitSellResponse query(BusinessQueryRequest request) {
        return businessReportService.memberBenefitSell(request);
    }
}
