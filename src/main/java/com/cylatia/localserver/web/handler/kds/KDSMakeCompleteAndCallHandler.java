/*
 * Forwards the sales-screen complete-and-call action over POST, passing each KdsMakeOperateRequest
 * unchanged to ScreenMakeService.makeCompleteAndCall and replying with a bare success. It shares
 * its request type with the complete and revert handlers but carries no OperateLog annotation.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 售卖屏 KDS一键出品叫号
 */
@RequestHandler(value = "/pos/screen/kds/completeAndCall", method = RequestMethod.POST)
public class KDSMakeCompleteAndCallHandler extends BaseRequestHandler<KdsMakeOperateRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSMakeCompleteAndCallHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSMakeCompleteAndCallHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KdsMakeOperateRequest request) throws Exception {
        // The success reply is built only after makeCompleteAndCall returns normally; a thrown
        // exception skips it.
        screenMakeService.makeCompleteAndCall(request);
        return BaseResponse.success();
    }
}
