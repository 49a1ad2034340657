/*
 * Acts as a facade for booking orders: listing, creating, updating, changing status, moving to
 * another table and sending a text message. Each public method passes its request unchanged to one
 * dedicated service bean and returns that bean's result. The Boolean outcomes and any exceptions
 * are therefore defined entirely by the delegates. All six delegates are fetched from PosContext
 * as field initializers, once per instance, and the methods share no other state.
 */
package com.cylatia.localserver.service.book;

import com.cylatia.localserver.book.request.BookOrderRequest;
import com.cylatia.localserver.book.request.GetBookOrderRequest;
import com.cylatia.localserver.book.request.SendSmsRequest;
import com.cylatia.localserver.book.request.UpdOrderStatusRequest;
import com.cylatia.localserver.book.request.UpdOrderTableRequest;
import com.cylatia.localserver.book.service.AddBookOrderService;
import com.cylatia.localserver.book.service.QueryBookOrderListService;
import com.cylatia.localserver.book.service.SendMessageService;
import com.cylatia.localserver.book.service.UpdOrderStatusService;
import com.cylatia.localserver.book.service.UpdOrderTableService;
import com.cylatia.localserver.book.service.UpdateBookOrderService;
import com.cylatia.localserver.book.vo.BookOrderResponse;
import com.cylatia.localserver.common.context.PosContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookOrderService {

    private static final Logger log = LoggerFactory.getLogger(BookOrderService.class);

    /**
     * Every delegate below is resolved at construction, so each one is the same object for the
     * whole life of this instance.
     */
    final private QueryBookOrderListService queryBookOrderListService = PosContext.getBean(QueryBookOrderListService.class);

    final private AddBookOrderService addBookOrderService = PosContext.getBean(AddBookOrderService.class);

    final private UpdateBookOrderService updateBookOrderService = PosContext.getBean(UpdateBookOrderService.class);

    final private UpdOrderStatusService updOrderStatusService = PosContext.getBean(UpdOrderStatusService.class);

    final private UpdOrderTableService updOrderTableService = PosContext.getBean(UpdOrderTableService.class);

    final private SendMessageService sendMessageService = PosContext.getBean(SendMessageService.class);

    public List<BookOrderResponse> queryBookOrderList(GetBookOrderRequest getBookOrderRequest) throws Exception {
        return queryBookOrderListService.queryBookOrderList(getBookOrderRequest);
    }

    /**
     * addBookOrder and updateBookOrder take the same request type; the caller's choice of method
     * is the only thing that decides whether the insert or the update delegate runs.
     */
    public Boolean addBookOrder(BookOrderRequest bookOrderRequest) throws Exception {
        return addBookOrderService.addBookOrder(bookOrderRequest);
    }

    public Boolean updateBookOrder(BookOrderRequest bookOrderRequest) throws Exception {
        return updateBookOrderService.updateBookOrder(bookOrderRequest);
    }

    public Boolean updateBookOrderStatus(UpdOrderStatusRequest updOrderStatusRequest) throws Exception {
        return updOrderStatusService.updateBookOrderStatus(updOrderStatusRequest);
    }

    public Boolean updateBookOrderTable(UpdOrderTableRequest updOrderTableRequest) throws Exception {
        return updOrderTableService.updateBookOrderTable(updOrderTableRequest);
    }

    public Boolean sendSms(SendSmsRequest sendSmsRequest) throws Exception {
        return sendMessageService.sendSms(sendSmsRequest);
    }

}
