/*
 * Sends a booking SMS by handing the SendSmsRequest to BookOrderService.sendSms, then returning an
 * empty success response.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.SendSmsRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 发送预定短信
 */
@RequestHandler(value = "/book/order/sendSms")
public class SendMessageHandler extends BaseRequestHandler<SendSmsRequest> {

    /**
     * Resolved from PosContext once at construction.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);


    @Override
    protected Object processRequest(SendSmsRequest param) throws Exception {
       // Any exception from sending propagates out of processRequest, so the success response
       // below is only returned after this call returns.
       bookOrderService.sendSms(param);
        return BaseResponse.success();
    }
}
