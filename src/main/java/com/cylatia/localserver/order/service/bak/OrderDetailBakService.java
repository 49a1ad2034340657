/*
 * Thin service over the OrderDetailBakDao singleton for order detail rows. Every method forwards
 * its arguments to one DAO call and returns or throws whatever that call does, with no checks,
 * caching or transaction handling of its own.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;

import java.sql.SQLException;
import java.util.List;

public class OrderDetailBakService {
    OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();

    public List<OrderDetailBak> getOrderDetailList(String orderNo) throws Exception {
        return orderDetailBakDao.getOrderDetailList(orderNo);
    }

    public void update(OrderDetailBak orderDetailBak) throws SQLException {
        orderDetailBakDao.update(orderDetailBak);
    }

    public List<? extends OrderDetail> getDetailsByOrderNo(String orderNo) throws SQLException {
        // Passes null as the DAO's second argument, so whatever extra filter that parameter
        // carries is left unset here.
        return orderDetailBakDao.getDetailsByOrderNo(orderNo, null);
    }

    public void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        orderDetailBakDao.updateWorkDate(orderNo, workDate);
    }

    public void batchCreate(List<OrderDetailBak> orderDetailBakList) throws SQLException {
        orderDetailBakDao.create(orderDetailBakList);
    }

    public void delByOrderNo(String extOrderNo) throws SQLException {
        orderDetailBakDao.delByOrderNo(extOrderNo);
    }
}
