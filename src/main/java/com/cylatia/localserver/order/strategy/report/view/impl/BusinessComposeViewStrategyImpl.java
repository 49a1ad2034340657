/*
 * Answers the composite business-view report by passing the request straight to
 * BusinessViewService; implementing the interface without a type argument makes query return a
 * plain Object.
 */
package com.cylatia.localserver.order.strategy.report.view.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.service.BusinessViewService;
import com.cylatia.localserver.order.strategy.report.view.BusinessViewQueryStrategy;

/**
 * 营业报告---总览报告
 */
public class BusinessComposeViewStrategyImpl implements BusinessViewQueryStrategy {

    /**
     * Looked up from PosContext while the instance is built, so the service must be available
     * before this strategy is created.
     */
    private BusinessViewService businessViewService = PosContext.getBean(BusinessViewService.class);

    @Override
    public Object query(BusinessViewQueryRequest request) throws Exception {
        return businessViewService.queryBusinessCompose(request);
    }
}
