/*
 * Forwards order package-detail queries, batch inserts and deletes to its DAO without adding
 * logic, and every call passes SQLException on to the caller.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.po.OrderPackageDetail;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderPackageDetailService {

    private static final Logger log = LoggerFactory.getLogger(OrderPackageDetailService.class);
    /**
     * Set from the DAO's getInstance when the service is built; the field is package-private and
     * not final, so code in the same package can replace it.
     */
    OrderPackageDetailDao orderPackageDetailDao = OrderPackageDetailDao.getInstance();

    public BigDecimal getOrderPackageAmount(String orderNo) throws SQLException {
        return orderPackageDetailDao.getOrderPackageAmount(orderNo);
    }

    /**
     * The whole list goes to the DAO in a single create call, so any batching is decided there.
     */
    public void batchCreate(List<OrderPackageDetail> pos) throws SQLException {
        orderPackageDetailDao.create(pos);
    }

    public List<OrderPackageDetail> listByBillNo(String billNo) throws SQLException {
        return orderPackageDetailDao.listByBillNo(billNo);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderPackageDetailDao.delByOrderNo(orderNo);
    }
}
