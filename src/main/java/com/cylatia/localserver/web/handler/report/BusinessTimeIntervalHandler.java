/*
 * Returns the time-interval report for the request as JSON by passing the request to the report
 * service and wrapping the result in a success response; the export route turns the same response
 * into a spreadsheet.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.report.BusinessTimeIntervalQueryRequest;
import com.cylatia.localserver.order.service.TimeIntervalReportService;
import com.cylatia.localserver.order.vo.report.TimeIntervalReportResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述:时段报表
 */
@RequestHandler("/report/businessTimeInterval")
public class BusinessTimeIntervalHandler extends BaseRequestHandler<BusinessTimeIntervalQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(BusinessTimeIntervalHandler.class);

    /**
     * Final and resolved from the context when the handler is constructed, so every request on an
     * instance uses the same service reference.
     */
    private final TimeIntervalReportService timeIntervalReportService = PosContext.getBean(TimeIntervalReportService.class);

    @Override
    protected BaseResponse<TimeIntervalReportResponse> processRequest(BusinessTimeIntervalQueryRequest request) throws Exception {
        return BaseResponse.success(timeIntervalReportService.queryTimeIntervalReport(request));
    }
}
