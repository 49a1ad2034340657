/*
 * Answers the member benefit card report by forwarding the request to BusinessReportService and
 * returning its response directly, with no extra handling.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberBenefitCardResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberBenefitCardReportStrategyImpl implements BusinessReportQueryStrategy<MemberBenefitCardResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberBenefitCardReportStrategyImpl.class);

    /**
     * Taken from PosContext once, as the instance is constructed.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, unlike the interface method.
     */
    @Override
    public MemberBenefitCardResponse query(BusinessQueryRequest request) {
        return businessReportService.memberBenefitCard(request);
    }
}
