/*
 * Looks up one OrderSale by order number, first through OrderSaleDao and, only when that returns
 * null, through OrderSaleBakDao; it returns null if neither finds the order.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderSale;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderSaleManager {

    private final static Logger log = LoggerFactory.getLogger(OrderSaleManager.class);

    private final OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    private final OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();

    public OrderSale getOrderSaleByOrderNo(String orderNo) {
        try {
            OrderSale orderSale = orderSaleDao.getOrderSaleByOrderNo(orderNo);
            if (orderSale == null) {
                return orderSaleBakDao.getOrderSaleByOrderNo(orderNo);
            }
            return orderSale;
        } catch (SQLException e) {
            // A SQLException from either lookup is logged and rethrown as a BusinessException with
            // code 0101010005, so callers handle no checked exception.
            log.error("根据orderNo查询OrderStatus异常 . orderNo:{}", orderNo, e);
            throw new BusinessException("0101010005","根据orderNo查询OrderStatus异常");
        }
    }
}
