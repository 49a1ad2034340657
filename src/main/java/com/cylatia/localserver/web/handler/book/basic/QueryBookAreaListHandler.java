/*
 * Returns the booking area list by handing the GetBookAreaRequest straight to
 * BookBasicService.queryAreaList and wrapping the list in a success response.
 */
package com.cylatia.localserver.web.handler.book.basic;

import com.cylatia.localserver.book.request.GetBookAreaRequest;
import com.cylatia.localserver.book.vo.BookAreaResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookBasicService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * 获取预定区域列表
 */
@RequestHandler(value = "/book/basic/queryAreaList")
public class QueryBookAreaListHandler extends BaseRequestHandler<GetBookAreaRequest> {

    /**
     * Obtained from PosContext once per handler instance at construction, not on each request.
     */
    private final BookBasicService bookBasicService = PosContext.getBean(BookBasicService.class);

    /**
     * No paging info is attached here, unlike the paged list handlers; any exception from the
     * service propagates to the caller.
     */
    @Override
    protected BaseResponse<List<BookAreaResponse>> processRequest(GetBookAreaRequest request) throws Exception {
        return BaseResponse.success(bookBasicService.queryAreaList(request));
    }
}
