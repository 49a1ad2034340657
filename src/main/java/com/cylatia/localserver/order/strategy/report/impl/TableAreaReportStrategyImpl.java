/*
 * Serves table area statistics by forwarding the query request to the business report service and
 * returning its response unchanged.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.TableAreaStatisticResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 餐台区域统计查询实现类
 */
@Slf4j
public class TableAreaReportStrategyImpl implements BusinessReportQueryStrategy<TableAreaStatisticResponse> {

    /**
     * Report service held for every query on this instance.
     */
    private BusinessReportService businessReportService;

    public TableAreaReportStrategyImpl(){
        // Resolved through PosContext by class when the strategy is created.
        businessReportService = PosContext.getBean(BusinessReportService.class);
    }

    /**
     * 根据统计请求查询餐台区域数据
      * @param request 统计请求
     * @return 包含餐台区域数据的结果
     * @throws SQLException 查询过程中抛出SQL异常
     */
    @Override
    public TableAreaStatisticResponse query(BusinessQueryRequest request) throws SQLException {
        // No request checks happen here; a SQLException thrown by the service propagates to the
        // caller.
        return businessReportService.statisticsTableAreaByCondition(request);
    }
}
