/*
 * Runs the make screen's one-tap completion over POST, passing each KdsMakeOperateRequest
 * unchanged to ScreenMakeService.makeComplete and replying with a bare success. The class carries
 * an OperateLog annotation naming KdsCompleteRecordProcessor. The complete-and-call handler, which
 * takes the same request type, has no such annotation.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.processor.kds.KdsCompleteRecordProcessor;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 制作屏 一键制作完成
 */
@OperateLog(processor = KdsCompleteRecordProcessor.class)
@RequestHandler(value = "/pos/screen/kds/complete", method = RequestMethod.POST)
public class KDSMakeCompleteHandler extends BaseRequestHandler<KdsMakeOperateRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSMakeCompleteHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSMakeCompleteHandler() {
        // Resolved once per instance, so every request served by this handler reuses the same
        // ScreenMakeService.
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KdsMakeOperateRequest request) throws Exception {
        // Unlike the revert handler, this one sets no fields before the call, so makeComplete
        // receives the request exactly as this handler got it.
        screenMakeService.makeComplete(request);
        return BaseResponse.success();
    }
}
