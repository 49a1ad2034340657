/*
 * Updates a booking order's table assignment by passing the UpdOrderTableRequest to
 * BookOrderService.updateBookOrderTable and replying with an empty success response.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.UpdOrderTableRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 修改预定单桌位
 */
@RequestHandler(value = "/book/order/updateBookOrderTable")
public class UpdOrderTableHandler extends BaseRequestHandler<UpdOrderTableRequest> {

    /**
     * Looked up from PosContext once per handler instance.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);


    @Override
    protected Object processRequest(UpdOrderTableRequest param) throws Exception {
       // Success is returned only if this call completes without throwing.
       bookOrderService.updateBookOrderTable(param);
        return BaseResponse.success();
    }
}
