/*
 * Serves the meal time slot report: query sends the request unchanged to BusinessReportService and
 * returns the statistics response it builds, adding no logic of its own.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MealTimeSlotStatisticResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * @ ClassName MealTimeSlotReportStrategyImpl
 * @ Descripito 用餐时段报表策略类实现类
 */

public class MealTimeSlotReportStrategyImpl implements BusinessReportQueryStrategy<MealTimeSlotStatisticResponse> {

    private static final Logger log = LoggerFactory.getLogger(MealTimeSlotReportStrategyImpl.class);

    /**
     * Resolved through PosContext at construction time and reused by every later query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares only SQLException, narrowing the interface's throws clause.
     */
    @Override
    public MealTimeSlotStatisticResponse query(BusinessQueryRequest request) throws SQLException {
        return businessReportService.statisticsMealTimeslotByCondition(request);
    }
}
