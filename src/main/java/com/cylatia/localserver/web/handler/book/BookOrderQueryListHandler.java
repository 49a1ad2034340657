/*
 * Serves the booking order list query: the handler passes its BookOrderQueryListRequest to
 * BookOrderQueryListService.queryList and returns the rows together with paging info built from
 * the same request.
 */
package com.cylatia.localserver.web.handler.book;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.book.BookOrderQueryListRequest;
import com.cylatia.localserver.order.service.book.biz.BookOrderQueryListService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @description: 预定单列表
 */
@RequestHandler(value = "/order/book/queryList")
public class BookOrderQueryListHandler extends BaseRequestHandler<BookOrderQueryListRequest> {

    /**
     * Looked up from PosContext once when the handler instance is constructed, then reused for
     * every request.
     */
    private final BookOrderQueryListService bookOrderQueryListService = PosContext.getBean(BookOrderQueryListService.class);


    @Override
    protected Object processRequest(BookOrderQueryListRequest param) throws Exception {
        return BaseResponse.success(bookOrderQueryListService.queryList(param), param.toPageInfo());
    }
}
