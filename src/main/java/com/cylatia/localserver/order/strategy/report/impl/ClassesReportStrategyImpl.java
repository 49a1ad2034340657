/*
 * Serves the classes report by forwarding the request to BusinessReportService and returning its
 * statistics response without change.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.ClassesStatisticResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassesReportStrategyImpl implements BusinessReportQueryStrategy<ClassesStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(ClassesReportStrategyImpl.class);

    /**
     * Fetched from PosContext when the object is constructed; the same reference serves every
     * later query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, unlike the interface method.
     */
    @Override
    public ClassesStatisticResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsClassesByCondition(request);
    }
}
