/*
 * Service over the OrderStatusBakDao singleton for OrderStatusBak records. It fetches one by bill
 * number, lists them for many external order numbers, and updates them, each by a single DAO call.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.po.OrderStatusBak;

import java.sql.SQLException;
import java.util.List;

public class OrderStatusBakService {
    OrderStatusBakDao orderStatusDao = OrderStatusBakDao.getInstance();

    public OrderStatusBak getOrderStatusByBillNo(String billNo) throws SQLException {
        return orderStatusDao.getOrderStatusByBillNo(billNo);
    }

    public List<OrderStatusBak> listByOrderNos(List<String> extOrderNos) throws SQLException {
        return orderStatusDao.listByOrderNos(extOrderNos);
    }

    public void update(OrderStatusBak orderStatus) throws SQLException {
        orderStatusDao.update(orderStatus);
    }

    /**
     * Takes only the external order number; which fields change is left entirely to the DAO
     * method.
     */
    public void updateIsBookLdByOrderNo(String extOrderNo) throws SQLException {
        orderStatusDao.updateIsBookLdByOrderNo(extOrderNo);
    }
}
