/*
 * Answers the gift goods report by passing the request to the gift detail count call of
 * BusinessReportService and returning its goods detail response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GiftGoodsReportStrategyImpl implements BusinessReportQueryStrategy<GoodsDetailReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(GiftGoodsReportStrategyImpl.class);

    /**
     * Looked up from PosContext as the object is constructed, not on each query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions, so callers using this type directly need no handling.
     */
    @Override
    public GoodsDetailReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsGiftDetailCountByCondition(request);
    }
}
