/*
 * Serves the operator report by passing the request to BusinessReportService and returning the
 * operator statistics response as is.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.OperatorStatisticResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperatorReportStrategyImpl implements BusinessReportQueryStrategy<OperatorStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(OperatorReportStrategyImpl.class);

    /**
     * Looked up from PosContext once, when the instance is constructed.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, unlike the interface method.
     */
    @Override
    public OperatorStatisticResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsOperatorByCondition(request);
    }
}
