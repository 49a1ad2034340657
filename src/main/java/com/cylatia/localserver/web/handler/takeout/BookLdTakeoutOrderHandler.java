/*
 * Serves the "/takeout/bookLd" route by passing the request to BookLdTakeoutOrderService.ld and
 * answering with a success response that carries no data.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.request.BookLdTakeoutOrderRequest;
import com.cylatia.localserver.takeout.service.takeout.BookLdTakeoutOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/takeout/bookLd")
public class BookLdTakeoutOrderHandler extends BaseRequestHandler<BookLdTakeoutOrderRequest> {

    /**
     * Looked up in PosContext at construction time, so the bean has to exist before this handler
     * is created.
     */
    private final BookLdTakeoutOrderService bookLdTakeoutOrderService = PosContext.getBean(BookLdTakeoutOrderService.class);

    @Override
    protected Object processRequest(BookLdTakeoutOrderRequest request) throws Exception {
        // The success response is only reached if ld returns without throwing.
        bookLdTakeoutOrderService.ld(request);
        return BaseResponse.success();
    }
}
