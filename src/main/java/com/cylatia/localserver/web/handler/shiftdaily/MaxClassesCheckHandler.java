/*
 * Returns the Boolean from the shift-master service's checkMaxChasses call in a success response.
 * The void request carries nothing to the service.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.biz.common.request.VoidRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.shiftDaily.service.ShiftMasterService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/shiftDaily/maxClassesCheck")
public class MaxClassesCheckHandler extends BaseRequestHandler<VoidRequest> {
    private final ShiftMasterService shiftMasterService = PosContext.getBean(ShiftMasterService.class);
    @Override
    protected BaseResponse<Boolean> processRequest(VoidRequest request) throws Exception {
        // True and false both come back as success; only an exception from the service changes the
        // outcome.
        return BaseResponse.success(shiftMasterService.checkMaxChasses());
    }
}
