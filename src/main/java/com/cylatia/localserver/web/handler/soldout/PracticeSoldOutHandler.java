/*
 * Passes a sold-out request straight to the practice sold-out service and returns success. The
 * class annotation routes each call through the practice sold-out operation-log processor.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.other.PracticeSoldOutRecordProcessor;
import com.cylatia.localserver.soldout.request.PracticeSoldOutRequest;
import com.cylatia.localserver.soldout.service.biz.PracticeSoldOutBizService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 沽清
 **/
@OperateLog(processor = PracticeSoldOutRecordProcessor.class)
@RequestHandler("/soldOut/practice")
public class PracticeSoldOutHandler  extends BaseRequestHandler<PracticeSoldOutRequest> {

    /**
     * The service is fetched once from the context when the handler is constructed, not on each
     * request.
     */
    private final PracticeSoldOutBizService practiceSoldOutBizService = PosContext.getBean(PracticeSoldOutBizService.class);

    @Override
    protected Object processRequest(PracticeSoldOutRequest request) throws Exception {
        // Any exception from the service propagates, so no success response is built when the
        // sold-out step fails.
        practiceSoldOutBizService.soldOut(request);
        return BaseResponse.success();
    }
}
