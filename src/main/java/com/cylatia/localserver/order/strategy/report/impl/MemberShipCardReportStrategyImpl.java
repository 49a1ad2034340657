/*
 * Answers the membership card report by passing the request to BusinessReportService and returning
 * the card report response it builds, unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberShipCardReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberShipCardReportStrategyImpl implements BusinessReportQueryStrategy<MemberShipCardReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberShipCardReportStrategyImpl.class);

    /**
     * Looked up from PosContext as each instance is constructed.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, narrowing the interface method's throws clause.
     */
    @Override
    public MemberShipCardReportResponse query(BusinessQueryRequest request) {
        return businessReportService.memberShipCard(request);
    }
}
