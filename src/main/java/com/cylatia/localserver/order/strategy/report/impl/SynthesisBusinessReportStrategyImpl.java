/*
 * Serves the synthesis business report by forwarding the query request to the business report
 * service; unlike its sibling strategies it calls the general business report query rather than a
 * statistics-by-condition method.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.SynthesisBusinessReportResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 综合营业统计查询实现类
 */
@Slf4j
public class SynthesisBusinessReportStrategyImpl implements BusinessReportQueryStrategy<SynthesisBusinessReportResponse> {

    /**
     * Report service reused across queries.
     */
    private BusinessReportService businessReportService;

    public SynthesisBusinessReportStrategyImpl(){
        // Looked up from PosContext by class.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询综合营业数据
      * @param request 统计请求
     * @return 包含综合营业数据的结果
     * @throws SQLException 查询过程中抛出SQL异常
     */
    @Override
    public SynthesisBusinessReportResponse query(BusinessQueryRequest request) throws SQLException {
        // A SQLException from the service is declared and passed on to the caller.
        return businessReportService.queryBusinessReport(request);
    }
}
