/*
 * Exposes booking area and table queries by handing each request, unchanged, to a service bean
 * fetched from PosContext. Results and exceptions come straight back from the delegates, and this
 * class holds no state of its own beyond those two references.
 */
package com.cylatia.localserver.service.book;

import com.cylatia.localserver.book.request.GetBookAreaRequest;
import com.cylatia.localserver.book.request.GetBookTableRequest;
import com.cylatia.localserver.book.service.QueryBookAreaListService;
import com.cylatia.localserver.book.service.QueryBookTableListService;
import com.cylatia.localserver.book.vo.BookAreaResponse;
import com.cylatia.localserver.book.vo.BookTableResponse;
import com.cylatia.localserver.common.context.PosContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookBasicService {

    private static final Logger log = LoggerFactory.getLogger(BookBasicService.class);

    /**
     * Both delegates are resolved once, when the instance is constructed, and every later call on
     * this instance reuses them.
     */
    final private QueryBookAreaListService queryBookAreaListService = PosContext.getBean(QueryBookAreaListService.class);
    final private QueryBookTableListService queryBookTableListService = PosContext.getBean(QueryBookTableListService.class);

    public List<BookAreaResponse> queryAreaList(GetBookAreaRequest request) throws Exception {
        return queryBookAreaListService.queryAreaList(request);
    }

    public BookTableResponse queryTableList(GetBookTableRequest request) throws Exception {
        return queryBookTableListService.queryTableList(request);
    }
}
