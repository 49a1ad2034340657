/*
 * Answers the goods-income summary report by passing the request straight to BusinessViewService;
 * without a type argument on the interface, query returns a plain Object.
 */
package com.cylatia.localserver.order.strategy.report.view.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.service.BusinessViewService;
import com.cylatia.localserver.order.strategy.report.view.BusinessViewQueryStrategy;

/**
 * 营业报告---商品收入汇总上报明细
 */
public class BusinessGoodsIncomeSummeryViewStrategyImpl implements BusinessViewQueryStrategy {

    /**
     * Looked up from PosContext while the instance is built, so the service must be available
     * before this strategy is created.
     */
    private BusinessViewService businessViewService = PosContext.getBean(BusinessViewService.class);

    @Override
    public Object query(BusinessViewQueryRequest request) throws Exception {
        return businessViewService.getBusinessGoodsIncomeSummeryView(request);
    }
}
