/*
 * Gives callers access to book orders through the BookOrderDao singleton. It also holds the
 * BookDetailDao and BookDepositDao singletons, which only clearBookOrder uses. Most methods
 * forward a single DAO call. count and pageList unpack the same eight filter fields of a
 * BookOrderQueryListRequest so that both queries match, and pageList also needs startSize and
 * pageSize set. clearBookOrder chains a date-based query with deletes across the three tables.
 */
package com.cylatia.localserver.order.service.book.repository;

import com.cylatia.localserver.dao.bizdao.BookDepositDao;
import com.cylatia.localserver.dao.bizdao.BookDetailDao;
import com.cylatia.localserver.dao.bizdao.BookOrderDao;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.order.request.book.BookOrderQueryListRequest;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookOrderService {
    private static final Logger log = LoggerFactory.getLogger(BookOrderService.class);
    private final BookOrderDao bookOrderDao = BookOrderDao.getInstance();
    private final BookDetailDao bookDetailDao = BookDetailDao.getInstance();
    private final BookDepositDao bookDepositDao = BookDepositDao.getInstance();
    public BookOrder getByExtOrderNo(String extOrderNo) throws SQLException {
        return bookOrderDao.getByExtOrderNo(extOrderNo);
    }

    public void batchCreate(List<BookOrder> bookOrders) throws SQLException {
        bookOrderDao.create(bookOrders);
    }

    public void update(BookOrder bookOrder) throws SQLException {
        bookOrderDao.update(bookOrder);
    }

    public List<BookOrder> listByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return bookOrderDao.listByExtOrderNos(extOrderNos);
    }

    public Long count(BookOrderQueryListRequest request) throws SQLException {
        return bookOrderDao.count(request.getStartDate(),
                request.getEndDate(),
                request.getClassesList(),
                request.getAreaNames(),
                request.getOrderSearchKey(),
                request.getOrderStatusList(),
                request.getCustomerSearchKey(),
                request.getSalesmanName());
    }

    /**
     * Calls longValue() on startSize and pageSize, so both must be set first, as
     * BookOrderQueryListService does before calling; a null in either throws NullPointerException.
     */
    public List<BookOrder> pageList(BookOrderQueryListRequest request) throws SQLException {
        return bookOrderDao.pageList(request.getStartDate(),
                request.getEndDate(),
                request.getClassesList(),
                request.getAreaNames(),
                request.getOrderSearchKey(),
                request.getOrderStatusList(),
                request.getCustomerSearchKey(),
                request.getSalesmanName(),
                request.getStartSize().longValue(),
                request.getPageSize().longValue());
    }

    public List<BookOrder> listBookByTableCodes(List<String> customerTableCodes, Long shopId) throws SQLException {
        return bookOrderDao.listBookByTableCodes(customerTableCodes, shopId);
    }

    // 更新预约单
    public void updateSettlementInfoByExtOrderNo(String extOrderNo, BigDecimal netSales, Integer status) throws SQLException {
        // Passes the new net sales and status together to the DAO in one call for the given
        // external order number.
        bookOrderDao.updateSettlementInfoByExtOrderNo(extOrderNo, netSales, status);
    }

    public List<String> listNoSupByExtOrderNos(List<String> extOrderNos) throws SQLException {
        List<BookOrder> bookOrderList = bookOrderDao.listNoSupByExtOrderNos(extOrderNos);
        // A null or empty DAO result returns Collections.emptyList(), which callers cannot add to;
        // otherwise each row's external order number is kept in DAO order.
        if (CollectionUtils.isEmpty(bookOrderList)) {
            return Collections.emptyList();
        }
        return bookOrderList.stream()
                .map(BookOrder::getExtOrderNo)
                .collect(Collectors.toList());
    }

    public void clearBookOrder(Long diff) throws SQLException {
        // diff goes straight to queryDaysAgoOrderNos; rows with a null external order number are
        // dropped so that no null reaches the delete calls.
        List<String> needClearBookOrderNos =
                bookOrderDao.queryDaysAgoOrderNos(diff).stream()
                        .map(BookOrder::getExtOrderNo)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
        // With nothing to clear, it logs and returns before any delete runs. The deletes run in
        // order: book orders, then details, then deposits. If one throws SQLException, the later
        // deletes are skipped and nothing is logged.
        if (CollectionUtils.isEmpty(needClearBookOrderNos)) {
            log.info("没有需要清除的预约单数据");
            return;
        }
        // 3 清理
        bookOrderDao.delByOrderNos(needClearBookOrderNos);
        // 4 清理明细
        bookDetailDao.delByOrderNos(needClearBookOrderNos);
        // 5 清理预交金
        bookDepositDao.delByOrderNos(needClearBookOrderNos);
        // The logged count is the number of order numbers passed to the deletes, not the number of
        // rows each delete removed.
        log.info("成功清除{}条预约单数据", needClearBookOrderNos.size());
    }
}
