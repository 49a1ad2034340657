/*
 * Updates an existing booking order: the same BookOrderRequest type used for creation is passed to
 * BookOrderService.updateBookOrder, then an empty success response is returned.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.BookOrderRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 更新预定单
 */
@RequestHandler(value = "/book/order/updateBookOrder")
public class UpdateBookOrderHandler extends BaseRequestHandler<BookOrderRequest> {

    /**
     * Resolved from PosContext once when the handler is constructed.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);


    @Override
    protected Object processRequest(BookOrderRequest param) throws Exception {
       // Exceptions propagate, so the caller sees success only after the update call returns.
       bookOrderService.updateBookOrder(param);
        return BaseResponse.success();
    }
}
