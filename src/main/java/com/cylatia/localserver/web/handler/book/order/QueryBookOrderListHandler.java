/*
 * Lists booking orders by passing the GetBookOrderRequest to BookOrderService.queryBookOrderList
 * and returning the list inside a success response.
 */
package com.cylatia.localserver.web.handler.book.order;

import com.cylatia.localserver.book.request.GetBookOrderRequest;
import com.cylatia.localserver.book.vo.BookOrderResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * 获取预定单列表
 */
@RequestHandler(value = "/book/order/queryBookOrderList")
public class QueryBookOrderListHandler extends BaseRequestHandler<GetBookOrderRequest> {

    /**
     * Taken from PosContext when the handler is constructed and shared by every request it serves.
     */
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);

    /**
     * The response carries only the list; no paging info is attached.
     */
    @Override
    protected BaseResponse<List<BookOrderResponse>> processRequest(GetBookOrderRequest param) throws Exception {
        return BaseResponse.success(bookOrderService.queryBookOrderList(param));
    }
}
