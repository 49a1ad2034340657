/*
 * Receives a printer status report and passes the request to PrintSetService.uploadPrintStatus.
 * The service's result is returned wrapped as success. Any exception is logged and becomes a
 * SERVER_ERROR failure, so the caller never receives the exception itself.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.print.request.UploadPrintStatusRequest;
import com.cylatia.localserver.print.service.PrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/print/pingStatus", method = RequestMethod.POST)
public class PrintPingStatusHandler extends BaseRequestHandler<UploadPrintStatusRequest> {

    private static final Logger log = LoggerFactory.getLogger(PrintPingStatusHandler.class);

    private final PrintSetService printSetService;

    public PrintPingStatusHandler() {
        this.printSetService = PosContext.getBean(PrintSetService.class);
    }

    @Override
    protected Object processRequest(UploadPrintStatusRequest request) throws Exception {
        try {
            return BaseResponse.success(printSetService.uploadPrintStatus(request));
        } catch (Exception e) {
            log.error("上报异常", e);
            return BaseResponse.fail(ApiCode.SERVER_ERROR);
        }
    }
}
