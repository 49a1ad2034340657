/*
 * Reads and updates OrderStatus rows by order number, trying OrderStatusDao first and then
 * OrderStatusBakDao. The reader falls back when the first lookup returns null and turns a
 * SQLException into a BusinessException. The two updaters fall back when the first update reports
 * zero affected rows. They catch any exception and only log it, so callers get no sign that an
 * update failed.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderStatus;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderStatusManager {

    private final static Logger log = LoggerFactory.getLogger(OrderStatusManager.class);

    private final OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    private final OrderStatusBakDao orderStatusBakDao = OrderStatusBakDao.getInstance();

    public OrderStatus getOrderStatusByOrderNo(String orderNo) {
        try {
            OrderStatus orderStatus = orderStatusDao.getOrderStatusByOrderNo(orderNo);
            if (orderStatus == null) {
                return orderStatusBakDao.getOrderStatusByOrderNo(orderNo);
            }
            return orderStatus;
        } catch (SQLException e) {
            log.error("根据orderNo查询OrderStatus异常 . orderNo:{}", orderNo, e);
            throw new BusinessException("0101010005","根据orderNo查询OrderStatus异常");
        }
    }

    public void updateAllDishesServedByOrderNo(String orderNo, Integer servedFlag) {
        try {
            Integer i = orderStatusDao.updateAllDishesServedByOrderNo(orderNo, servedFlag);
            // A count of zero means no OrderStatusDao row matched orderNo, so the same update is
            // sent through OrderStatusBakDao; its count is not checked.
            if (i == 0) {
                orderStatusBakDao.updateAllDishesServedByOrderNo(orderNo, servedFlag);
            }
        } catch (Exception e) {
            log.error("更新菜齐标签异常 orderNo={}", orderNo, e);
        }
    }

    public void updateByOrderNo(OrderStatus orderStatus) {
        try {
            Integer i = orderStatusDao.updateByOrderNo(orderStatus);
            // Same zero-count fallback as above, with the matching row found by the orderNo inside
            // orderStatus.
            if (i == 0) {
                orderStatusBakDao.updateByOrderNo(orderStatus);
            }
        } catch (Exception e) {
            log.error("更新订单状态异常 orderNo={}", orderStatus.getOrderNo(), e);
        }
    }
}
