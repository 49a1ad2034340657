/*
 * Service over the OrderSaleBakDao singleton for single OrderSaleBak records. It fetches one by
 * bill number or order number, creates one, updates one, or deletes by order number, each as one
 * DAO call.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;

import java.sql.SQLException;

public class OrderSaleBakService {
    OrderSaleBakDao orderSaleDao = OrderSaleBakDao.getInstance();

    public OrderSaleBak getOrderSaleByBillNo(String billNo) throws SQLException {
        return orderSaleDao.getOrderSaleByBillNo(billNo);
    }

    public void update(OrderSaleBak orderSaleBak) throws SQLException {
        orderSaleDao.update(orderSaleBak);
    }

    /**
     * Declared to return the OrderSale supertype, unlike getOrderSaleByBillNo, which returns
     * OrderSaleBak.
     */
    public OrderSale getOrderSaleByOrderNo(String orderNo) throws SQLException {
        return orderSaleDao.getOrderSaleByOrderNo(orderNo);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderSaleDao.delByOrderNo(orderNo);
    }

    public void create(OrderSaleBak orderSaleBak) throws SQLException {
        orderSaleDao.create(orderSaleBak);
    }
}
