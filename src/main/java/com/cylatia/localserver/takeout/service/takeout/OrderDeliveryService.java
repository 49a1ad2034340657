/*
 * Wraps OrderDeliveryDao for an order's delivery records. Each method forwards one call to the DAO
 * and lets SQLException propagate to the caller. The only logic added here is turning a count into
 * a boolean and wrapping a single order number as a list.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.dao.bizdao.OrderDeliveryBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.po.OrderDelivery;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class OrderDeliveryService {
    /**
     * DAO objects come from their getInstance methods when the service is built.
     */
    OrderDeliveryDao orderDeliveryDao = OrderDeliveryDao.getInstance();
    OrderDeliveryBakDao orderDeliveryBakDao = OrderDeliveryBakDao.getInstance();

    public List<OrderDelivery> listByOrderNos(List<String> orderNoList) throws SQLException {
        return orderDeliveryDao.listByOrderNos(orderNoList);
    }

    public OrderDelivery getMainDeliveryByOrderNo(String orderNo) throws SQLException {
        return orderDeliveryDao.getMainDeliveryByOrderNo(orderNo);
    }

    public void create(OrderDelivery orderDelivery) throws SQLException {
        orderDeliveryDao.create(orderDelivery);
    }

    public void updateByDeliveryOrderNo(OrderDelivery orderDelivery) throws SQLException {
        orderDeliveryDao.updateByDeliveryOrderNo(orderDelivery);
    }

    public Boolean isExistByDeliveryOrderNo(String deliveryOrderNo) throws SQLException {
        // Returns true when the count is above zero; the long literal keeps the comparison in
        // long.
        return orderDeliveryDao.countExistByDeliveryOrderNo(deliveryOrderNo) > 0L;
    }

    public List<OrderDelivery> listByOrderNo(String orderNo) throws SQLException {
        // Reuses the batch query with a one-element immutable list, so lookups by one or by many
        // order numbers go through the same DAO method.
        return orderDeliveryDao.listByOrderNos(Collections.singletonList(orderNo));
    }

    public void batchCreate(List<OrderDelivery> orderDeliveryList) throws SQLException {
        // Uses the DAO create overload that takes a whole list.
        orderDeliveryDao.create(orderDeliveryList);
    }

    public void delPlatformByOrderNo(String orderNo) throws SQLException {
        orderDeliveryDao.delPlatformByOrderNo(orderNo);
    }

}
