/*
 * Opens the cash drawer for POST /print/openBox by passing only the request header to the print
 * service. It answers success when the call returns, and a fixed-code fail with a fixed message
 * when it throws. The class carries an OperateLog annotation naming OpenTheCashBoxRecordProcessor.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.PrintOpenBoxRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.processor.other.OpenTheCashBoxRecordProcessor;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 开钱箱
 *
 */
@OperateLog(processor = OpenTheCashBoxRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/print/openBox")
public class OpenTheCashBoxHandler extends BaseRequestHandler<PrintOpenBoxRequest> {
    private final PrintService printService = PosContext.getBean(PrintService.class);

    @Override
    protected Object processRequest(PrintOpenBoxRequest request) throws Exception {

        try {
            printService.printBillOpenBox(request.getReqHeader());
        } catch (Exception e) {
            // The caught exception is neither logged nor put into the response, so the response
            // never shows the cause.
            return BaseResponse.fail("0101011407", "开钱箱通知异常");
        }
        return BaseResponse.success();
    }
}
