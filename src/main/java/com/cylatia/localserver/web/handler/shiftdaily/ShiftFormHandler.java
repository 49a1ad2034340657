/*
 * Builds the shift-handover report by handing the settlement report request to the shift-form
 * service and returning its report in a success response.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.biz.common.bean.print.report.shift.SettleReportResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.SettlementReportRequest;
import com.cylatia.localserver.order.service.ShiftFormService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 交班表
 *
 */
@RequestHandler("/shiftDaily/shiftForm")
public class ShiftFormHandler extends BaseRequestHandler<SettlementReportRequest> {

    /**
     * Static, so the bean is looked up once at class initialization and shared by all instances,
     * unlike the instance fields in the other handlers.
     */
    private static final ShiftFormService service = PosContext.getBean(ShiftFormService.class);

    @Override
    protected BaseResponse<SettleReportResponse> processRequest(SettlementReportRequest request) throws Exception {

        SettleReportResponse result = service.getShiftForm(request);
        return BaseResponse.success(result);
    }
}
