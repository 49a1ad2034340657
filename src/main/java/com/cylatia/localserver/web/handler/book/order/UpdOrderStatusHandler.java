/*
 * Changes a booking order's status: the UpdOrderStatusRequest goes to
 * BookOrderService.updateBookOrderStatus and an empty success response follows.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.UpdOrderStatusRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 修改预定单状态
 */
@RequestHandler(value = "/book/order/updateBookOrderStatus")
public class UpdOrderStatusHandler extends BaseRequestHandler<UpdOrderStatusRequest> {

    /**
     * Resolved from PosContext once when the handler is constructed.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);


    @Override
    protected Object processRequest(UpdOrderStatusRequest param) throws Exception {
       // Returns nothing; a thrown exception skips the success response and reaches the caller of
       // processRequest.
       bookOrderService.updateBookOrderStatus(param);
        return BaseResponse.success();
    }
}
