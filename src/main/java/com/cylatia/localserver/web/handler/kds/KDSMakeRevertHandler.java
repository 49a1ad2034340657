/*
 * Runs the make screen's one-tap revert over POST. The handler records the current user's name on
 * the KdsMakeOperateRequest, then passes the request to ScreenMakeService.makeRevert and replies
 * with a bare success. An OperateLog annotation names KdsRevertRecordProcessor for this endpoint.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.service.ScreenMakeService;
import com.cylatia.localserver.processor.kds.KdsRevertRecordProcessor;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 制作屏 一键撤单
 */
@OperateLog(processor = KdsRevertRecordProcessor.class)
@RequestHandler(value = "/pos/screen/kds/revert", method = RequestMethod.POST)
public class KDSMakeRevertHandler extends BaseRequestHandler<KdsMakeOperateRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSMakeRevertHandler.class);

    private final ScreenMakeService screenMakeService;

    public KDSMakeRevertHandler() {
        this.screenMakeService = PosContext.getBean(ScreenMakeService.class);
    }

    @Override
    protected BaseResponse<Void> processRequest(KdsMakeOperateRequest request) throws Exception {
        // This must happen before makeRevert so the service sees the acting user, and any updateBy
        // value the client sent is replaced. If RequestContext.getUser() returned null, this
        // chained call would throw a NullPointerException before the revert runs.
        request.setUpdateBy(RequestContext.getUser().getUserName());
        screenMakeService.makeRevert(request);
        return BaseResponse.success();
    }
}
