/*
 * Serves the member recharge report by forwarding the request to BusinessReportService and
 * returning the recharge response without change.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberRechargeResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberRechargeReportStrategyImpl implements BusinessReportQueryStrategy<MemberRechargeResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberRechargeReportStrategyImpl.class);

    /**
     * Fetched from PosContext at construction and reused by every query on this object.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, unlike the interface method.
     */
    @Override
    public MemberRechargeResponse query(BusinessQueryRequest request) {
        return businessReportService.memberRecharge(request);
    }
}
