/*
 * Runs a paged book order search. It first counts matches and returns an empty list when there are
 * none; otherwise it sets paging fields on the request, fetches one page and copies it into
 * BookOrderResponse objects.
 */
package com.cylatia.localserver.order.service.book.biz;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.order.request.book.BookOrderQueryListRequest;
import com.cylatia.localserver.order.service.book.repository.BookOrderService;
import com.cylatia.localserver.order.vo.book.BookOrderResponse;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookOrderQueryListService {
    private static final Logger log = LoggerFactory.getLogger(BookOrderQueryListService.class);
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);
    public List<BookOrderResponse> queryList(BookOrderQueryListRequest request) throws SQLException {
        Integer count = bookOrderService.count(request).intValue();
        if(count == 0){
            return Collections.emptyList();
        }
        // These setters change the caller's request object, which pageList then reads.
        request.setTotalRecord(count);
        // 计算开始数
        request.setStartSize(request.getPageSize() * (request.getPageNo() - 1));
        List<BookOrder> bookOrderList = bookOrderService.pageList(request);
        return LsBeanUtil.copyToList(bookOrderList, BookOrderResponse.class);
    }
}
