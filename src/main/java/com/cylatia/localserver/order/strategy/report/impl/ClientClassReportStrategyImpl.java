/*
 * Serves the client class report: the request passes unchanged to BusinessReportService, and its
 * client statistics response is returned directly.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.ClientClassStatisticResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientClassReportStrategyImpl implements BusinessReportQueryStrategy<ClientClassStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(ClientClassReportStrategyImpl.class);

    /**
     * Resolved through PosContext at construction time, so the lookup is not repeated per query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Narrows the interface's throws clause to none, so direct callers need no exception handling.
     */
    @Override
    public ClientClassStatisticResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsClientByCondition(request);
    }
}
