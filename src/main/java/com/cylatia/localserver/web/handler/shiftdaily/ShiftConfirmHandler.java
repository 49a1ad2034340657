/*
 * Confirms a shift handover by passing the request to the shift-master service, then returns an
 * empty success response.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.shiftDaily.request.ShiftConfirmRequest;
import com.cylatia.localserver.shiftDaily.service.ShiftMasterService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 交接班确认
 *
 */
@RequestHandler("/shiftDaily/shiftConfirm")
public class ShiftConfirmHandler extends BaseRequestHandler<ShiftConfirmRequest> {

    ShiftMasterService shiftTimeSlotService = PosContext.getBean(ShiftMasterService.class);

    @Override
    protected BaseResponse<Object> processRequest(ShiftConfirmRequest request) throws Exception {
        // Any exception from shiftConfirm propagates, so success is returned only after the
        // confirmation call has completed.
        shiftTimeSlotService.shiftConfirm(request);
        return BaseResponse.success();
    }
}
