/*
 * Serves the member transaction detail report: query forwards the request as received to the
 * member details call of BusinessReportService and returns that response without any conversion.
 */
package com.cylatia.localserver.order.strategy.report.impl;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.BusinessReportService;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.vo.report.MemberTransDetailReportResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * @ ClassName MemberTransDetailReportStrategyImpl
 * @ Descripito 查询会员交易详细的策略类
 */

public class MemberTransDetailReportStrategyImpl implements BusinessReportQueryStrategy<MemberTransDetailReportResponse> {

    private static final Logger log = LoggerFactory.getLogger(MemberTransDetailReportStrategyImpl.class);

    /**
     * Resolved through PosContext at construction time, so the lookup is not repeated for each
     * query.
     */
    private BusinessReportService businessReportService = PosContext.getBean(BusinessReportService.class);

    /**
     * Declares no checked exceptions.
     */
    @Override
    public MemberTransDetailReportResponse query(BusinessQueryRequest request) {
        return businessReportService.statisticsMemberDetails(request);
    }
}
