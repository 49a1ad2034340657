/*
 * Answers the gift reason report by forwarding the request to the gift reason count call of
 * BusinessReportService; it returns the same response type as the gift goods report.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GiftReasonReportStrategyImpl implements BusinessReportQueryStrategy<GoodsDetailReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(GiftReasonReportStrategyImpl.class);

    /**
     * Resolved from PosContext during construction and kept for the life of the object.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions.
     */
    @Override
    public GoodsDetailReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsGiftReasonCountByCondition(request);
    }
}
