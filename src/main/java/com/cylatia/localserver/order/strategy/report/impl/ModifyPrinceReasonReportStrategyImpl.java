/*
 * Answers the price modification reason report by forwarding the request to BusinessReportService
 * and returning its order details response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.OrderDetailsReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModifyPrinceReasonReportStrategyImpl implements BusinessReportQueryStrategy<OrderDetailsReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(ModifyPrinceReasonReportStrategyImpl.class);

    /**
     * Fetched from PosContext during construction and kept for the object's lifetime.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, narrowing the interface's clause.
     */
    @Override
    public OrderDetailsReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsModifyPriceReasonByCondition(request);
    }
}
