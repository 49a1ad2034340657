/*
 * Forwards package detail queries, deletes and batch inserts for an order to the
 * OrderPackageDetailBakDao singleton, one DAO call per method.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderPackageDetailBakDao;
import com.cylatia.localserver.dao.po.OrderPackageDetailBak;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

public class OrderPackageDetailBakService {
    OrderPackageDetailBakDao orderPackageDetailBakDao = OrderPackageDetailBakDao.getInstance();

    /**
     * Returns the DAO's BigDecimal amount for the order number unchanged; no rounding or null
     * defaulting happens here.
     */
    public BigDecimal getOrderPackageAmount(String orderNo) throws SQLException {
        return orderPackageDetailBakDao.getOrderPackageAmount(orderNo);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderPackageDetailBakDao.delByOrderNo(orderNo);
    }

    public void batchCreate(List<OrderPackageDetailBak> orderPackageDetailBakList) throws SQLException {
        orderPackageDetailBakDao.create(orderPackageDetailBakList);
    }
}
