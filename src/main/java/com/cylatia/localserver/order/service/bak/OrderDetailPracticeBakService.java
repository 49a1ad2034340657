/*
 * Forwards deletes and batch inserts of OrderDetailPracticeBak rows to the
 * OrderDetailPracticeBakDao singleton, one DAO call per method, so any SQLException from the DAO
 * reaches the caller unchanged.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeBakDao;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderDetailPracticeBakService {
    private static final Logger log = LoggerFactory.getLogger(OrderDetailPracticeBakService.class);
    OrderDetailPracticeBakDao orderDetailPracticeBakDao = OrderDetailPracticeBakDao.getInstance();
    /**
     * Runs as its own DAO call, separate from batchCreate.
     */
    public void delByOrderNo(String orderNo) throws SQLException {
        orderDetailPracticeBakDao.delByOrderNo(orderNo);
    }

    public void batchCreate(List<OrderDetailPracticeBak> orderDetailPracticeBakList) throws SQLException {
        orderDetailPracticeBakDao.create(orderDetailPracticeBakList);
    }
}
