/*
 * Serves pay coupon verification statistics: the query request is forwarded to the business report
 * service and its response returned as is.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.PayCouponVerifyResponse;

import lombok.extern.slf4j.Slf4j;

/**
 * 支付券核销统计查询实现类
 */
@Slf4j
public class PayCouponVerificationReportStrategyImpl implements BusinessReportQueryStrategy<PayCouponVerifyResponse> {

    /**
     * Report service held for the life of this strategy instance.
     */
    private BusinessReportService businessReportService;

    public PayCouponVerificationReportStrategyImpl(){
        // Fetched from PosContext by class rather than passed in.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询支付券核销数据
      * @param request 统计请求
     * @return 包含支付券核销数据的结果
     */
    @Override
    public PayCouponVerifyResponse query(BusinessQueryRequest request) {
        // The request is not checked or altered before delegation.
        return businessReportService.statisticsCouponVerificationByCondition(request);
    }
}
