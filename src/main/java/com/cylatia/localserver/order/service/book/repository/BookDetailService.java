/*
 * Forwards book detail operations to the BookDetailDao singleton: batch insert, listing by detail
 * ids or by order number, update of one record, and delete by a list of order numbers.
 */
package com.cylatia.localserver.order.service.book.repository;

import com.cylatia.localserver.dao.bizdao.BookDetailDao;
import com.cylatia.localserver.dao.po.BookDetail;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookDetailService {
    private static final Logger log = LoggerFactory.getLogger(BookDetailService.class);
    private final BookDetailDao bookDetailDao = BookDetailDao.getInstance();

    public void batchCreate(List<BookDetail> bookDetailList) throws SQLException {
        bookDetailDao.create(bookDetailList);
    }

    /**
     * Despite its name, this returns the full BookDetail rows from the DAO's listByDetailIds, not
     * just their ids.
     */
    public List<BookDetail> listDetailIdByDetailIds(List<Long> detailIdList) throws SQLException {
        return bookDetailDao.listByDetailIds(detailIdList);
    }

    public void update(BookDetail bookDetailNeedUpdate) throws SQLException {
        bookDetailDao.update(bookDetailNeedUpdate);
    }

    public List<BookDetail> listByOrderNo(String orderNo) throws SQLException {
        return bookDetailDao.listByOrderNo(orderNo);
    }

    /**
     * Passes its list to the DAO's delByOrderNos; BookOrderService.clearBookOrder makes the same
     * call as part of its cleanup.
     */
    public void delByExtOrderNos(List<String> needClearBookOrderNos) throws SQLException {
        bookDetailDao.delByOrderNos(needClearBookOrderNos);
    }
}
