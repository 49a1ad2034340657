/*
 * Triggers one-tap completion on the sales screen: each KdsMakeAutoOperateRequest goes unchanged
 * over POST to ScreenMakeService.makeAutoComplete, and a bare success is returned. It uses its own
 * request type, not the KdsMakeOperateRequest shared by the complete, complete-and-call and revert
 * handlers.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.KdsMakeAutoOperateRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 售卖屏 KDS一键出品
 */
@RequestHandler(value = "/pos/screen/kds/autoComplete", method = RequestMethod.POST)
public class KDSMakeAutoCompleteHandler extends BaseRequestHandler<KdsMakeAutoOperateRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSMakeAutoCompleteHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSMakeAutoCompleteHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KdsMakeAutoOperateRequest request) throws Exception {
        // Nothing is added to the request here, and the service result, if any, is not returned.
        // An exception from makeAutoComplete propagates instead of a reply being built.
        screenMakeService.makeAutoComplete(request);
        return BaseResponse.success();
    }
}
