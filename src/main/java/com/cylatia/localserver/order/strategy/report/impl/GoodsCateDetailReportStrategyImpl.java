/*
 * Serves the goods category detail report by forwarding the request unchanged to
 * BusinessReportService and returning its statistics response as is.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.GoodsCateDetailStatisticsResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsCateDetailReportStrategyImpl implements BusinessReportQueryStrategy<GoodsCateDetailStatisticsResponse> {

    private static final Logger log = LoggerFactory.getLogger(GoodsCateDetailReportStrategyImpl.class);

    /**
     * Fetched from PosContext once, when the instance is built.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, narrowing the interface method's clause.
     */
    @Override
    public GoodsCateDetailStatisticsResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsGoodsCateDetailByCondition(request);
    }
}
