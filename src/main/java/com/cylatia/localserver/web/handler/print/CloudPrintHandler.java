/*
 * Accepts POST /print/cloudPrint commands and forwards them to the org print job service,
 * returning its result as success. Any exception is logged with the request and reported as a
 * server-error fail with a fixed message, so no exception leaves processRequest.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.print.request.CloudPrintRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  打印请求指令处理器
 *
 */
@RequestHandler(method = RequestMethod.POST, value = "/print/cloudPrint")
public class CloudPrintHandler extends BaseRequestHandler<CloudPrintRequest> {
    private static final Logger log = LoggerFactory.getLogger(CloudPrintHandler.class);
    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);

    @Override
    protected Object processRequest(CloudPrintRequest request) throws Exception {
        try {
            return BaseResponse.success(orgPrintJobService.cloudPrinterRequest(request));
        } catch (Exception e) {
            // The request fills the single placeholder and the exception comes last, so slf4j
            // prints the stack trace instead of formatting it into the message.
            log.error("云打印请求处理异常. request={}", request,e);
            return BaseResponse.fail(ApiCode.SERVER_ERROR,"云打印请求处理异常");
        }
    }
}
