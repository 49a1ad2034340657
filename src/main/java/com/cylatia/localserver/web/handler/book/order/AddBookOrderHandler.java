/*
 * Creates a booking order: the BookOrderRequest is passed to BookOrderService.addBookOrder and an
 * empty success response is returned.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.BookOrderRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 新增预定单
 */
@RequestHandler(value = "/book/order/addBookOrder")
public class AddBookOrderHandler extends BaseRequestHandler<BookOrderRequest> {

    /**
     * Looked up from PosContext once per handler instance.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);


    @Override
    protected Object processRequest(BookOrderRequest param) throws Exception {
       // The service returns nothing here; success is reported only when this call completes
       // without throwing.
       bookOrderService.addBookOrder(param);
        return BaseResponse.success();
    }
}
