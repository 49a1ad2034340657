/*
 * Serves promotion category statistics by delegating each query request to the business report
 * service, which builds the response; nothing is computed in this class.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.PromotionCategoryStatisticResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 促销分类统计查询实现类
 */
@Slf4j
public class PromotionCategoryReportStrategyImpl implements BusinessReportQueryStrategy<PromotionCategoryStatisticResponse> {

    /**
     * Report service resolved once and reused across queries.
     */
    private BusinessReportService businessReportService;

    public PromotionCategoryReportStrategyImpl(){
        // Obtained via the PosContext class lookup during construction.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询促销分类数据
      * @param request 统计请求
     * @return 包含促销分类数据的结果
     * @throws SQLException 查询过程中抛出SQL异常
     */
    @Override
    public PromotionCategoryStatisticResponse query(BusinessQueryRequest request) throws SQLException {
        // Passes the request through unchanged; a SQLException from the service reaches the
        // caller.
        return businessReportService.statisticsPromotionCategoryByCondition(request);
    }
}
