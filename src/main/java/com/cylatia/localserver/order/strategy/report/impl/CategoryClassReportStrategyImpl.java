/*
 * Builds the category class report by handing the request, unchanged, to the V2 category
 * statistics call of BusinessReportService and returning that response directly.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.CategoryClassStatisticResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoryClassReportStrategyImpl implements BusinessReportQueryStrategy<CategoryClassStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(CategoryClassReportStrategyImpl.class);

    /**
     * Obtained from PosContext during construction, so each instance keeps one reference for its
     * lifetime.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions.
     */
    @Override
    public CategoryClassStatisticResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsCategoryByConditionV2(request);
    }
}
