/*
 * Forwards book deposit operations to the BookDepositDao singleton: batch insert, list by deposit
 * ids, and update of one record. Each is a single DAO call that passes any SQLException to the
 * caller.
 */
package com.cylatia.localserver.order.service.book.repository;

import com.cylatia.localserver.dao.bizdao.BookDepositDao;
import com.cylatia.localserver.dao.po.BookDeposit;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookDepositService {
    private static final Logger log = LoggerFactory.getLogger(BookDepositService.class);
    private final BookDepositDao bookDepositDao = BookDepositDao.getInstance();

    public void batchCreate(List<BookDeposit> bookDepositList) throws SQLException {
        bookDepositDao.create(bookDepositList);
    }

    public List<BookDeposit> listByDepositIds(List<Long> depositIds) throws SQLException {
        return bookDepositDao.listByDepositIds(depositIds);
    }

    /**
     * Writes the one given record through the DAO without reading it again first.
     */
    public void update(BookDeposit bookDepositNeedUpdate) throws SQLException {
        bookDepositDao.update(bookDepositNeedUpdate);
    }
}
