/*
 * Service for order status records, covering lookups, existence and refund checks, status
 * validation, report queries and targeted updates. Everything goes to the live DAO except two
 * lookups that fall back to the backup DAO. Some methods report a missing record as a
 * BusinessException code and others return null, so callers must know which one they use. Count
 * queries become booleans, and row lists are reduced to their first column.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.RevCheckoutReportPO;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderStatusService {

    private static final Logger log = LoggerFactory.getLogger(OrderStatusService.class);

    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    OrderStatusBakDao orderStatusBakDao = OrderStatusBakDao.getInstance();


    /**
     * Tries the live table, then the backup. Unlike getOrderStatusByOrderNo, a miss in both throws
     * BusinessException 0101010107 instead of returning null.
     */
    public OrderStatus getOrderStatusByBillNo(String billNo) throws SQLException {
        OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(billNo);
        if(orderStatus == null ) {
            orderStatus = orderStatusBakDao.getOrderStatusByBillNo(billNo);
            if(orderStatus == null ) {
                throw new BusinessException("0101010107");
            }
            return orderStatus;
        }
        return orderStatus;
    }

    /**
     * 获取挂单状态的orderStatus
     */
    public Integer getPendingOrderStatus(String orderNo) throws SQLException {
        // Reads only the live table, through getOrderStatus, and throws 0101011008 when nothing is
        // found.
        OrderStatus orderStatus = orderStatusDao.getOrderStatus(orderNo);
        if(Objects.isNull(orderStatus)) {
            throw new BusinessException("0101011008");
        }
        return orderStatus.getOrderStatus();
    }

    public void updateByBillNo(OrderStatus orderStatus) throws SQLException {
        orderStatusDao.updateByBillNo(orderStatus);
    }

    public void updateByOrderNo(OrderStatus orderStatus) throws SQLException {
        orderStatusDao.updateByOrderNo(orderStatus);
    }

    /**
     * Declares no SQLException: any exception from either DAO is logged with the order number and
     * rethrown as BusinessException 0101010005. A miss in both tables returns null.
     */
    public OrderStatus getOrderStatusByOrderNo(String orderNo) {
        OrderStatus orderStatus = null;
        try {
            orderStatus = orderStatusDao.getOrderStatusByOrderNo(orderNo);
            if(orderStatus == null ) {
                orderStatus = orderStatusBakDao.getOrderStatusByOrderNo(orderNo);
            }
        } catch (Exception e) {
            log.error("根据orderNo查询订单状态异常. orderNo={}", orderNo, e);
            throw new BusinessException("0101010005","根据orderNo查询订单状态异常");
        }
        return orderStatus;
    }

    /**
     * Checks the live table only, so an order held only in the backup table reads as not existing.
     */
    public Boolean isExist(String orderNo) throws SQLException {
        return Objects.nonNull(orderStatusDao.getOrderStatusByOrderNo(orderNo));
    }

    public void update(OrderStatus orderStatus) throws SQLException {
        this.orderStatusDao.update(orderStatus);
    }

    /**
     * Passes the record to the DAO's updateByCheckout.
     */
    public void updateByRevCheckout(OrderStatus orderStatus) throws SQLException {
        this.orderStatusDao.updateByCheckout(orderStatus);
    }

    public void create(OrderStatus orderStatus) throws SQLException {
        this.orderStatusDao.create(orderStatus);
    }

    public String  getBillNoByOrderNo(String orderNo) throws SQLException {
        return this.orderStatusDao.getBillNoByOrderNo(orderNo);
    }

    public String[] getRevCheckoutByCondition(BusinessDataPO po) throws SQLException {
        return this.orderStatusDao.getRevCheckoutByCondition(po);
    }

    public List<String[]> getRevCheckoutReport(RevCheckoutReportPO po) throws SQLException {
        return this.orderStatusDao.getRevCheckoutReport(po);
    }

    public String[] getRevCheckoutCount(RevCheckoutReportPO po) throws SQLException {
        return this.orderStatusDao.getRevCheckoutCountReport(po);
    }

    /**
     * Reads the live table only. It throws 0101010107 when no row exists, and 0101010902 when the
     * stored status differs from the expected one. The message for 0101010902 is filled with the
     * enum message of the status actually stored, so the error names the state the order is really
     * in.
     */
    public OrderStatus checkOrderStatus(String billNo, Integer status) throws SQLException {
        OrderStatus orderStatus = this.orderStatusDao.getOrderStatusByBillNo(billNo);
        if (orderStatus == null) {
            throw new BusinessException("0101010107");
        }
        if (!orderStatus.getOrderStatus().equals(status)) {
            throw new BusinessException("0101010902",MessagesProperties.getMessage("0101010902", new Object[]{IIntegerEnum.getEnumMessage(OrderStatusEnum.class, orderStatus.getOrderStatus())}));
        }
        return orderStatus;
    }

    public void updateByPay(OrderStatus orderStatus) throws SQLException {
        this.orderStatusDao.updateByPay(orderStatus);
    }

    public void cancelOrder(List<String> orderNos) throws SQLException {
        this.orderStatusDao.cancelOrder(orderNos);
    }

    public List<OrderStatus> listByOrderNos(List<String> orderNos) throws SQLException {
        return this.orderStatusDao.listByOrderNos(orderNos);
    }

    public List<String> queryAllDishesServed(List<String> showOrderNos) throws SQLException {
        // The DAO result is streamed directly, so it must not be null; column 0 of each row is
        // kept in order.
        return this.orderStatusDao.queryAllDishesServed(showOrderNos).stream().map(s -> s[0]).collect(Collectors.toList());
    }

    public void updateAllDishesServedByOrderNo(String orderNo, Integer allDishesServed) throws SQLException {
        this.orderStatusDao.updateAllDishesServedByOrderNo(orderNo,allDishesServed);
    }

    public void updateIsBookLdByOrderNo(String orderNo) throws SQLException {
        this.orderStatusDao.updateIsBookLdByOrderNo(orderNo);
    }

    /**
     * True when the count is 1 or more, meaning at least one of the given orders is counted as
     * refunding.
     */
    public boolean isExistRefunding(List<String> orderNos) throws SQLException {
        long total = this.orderStatusDao.countExistRefunding(orderNos);
        return total > 0;
    }

    /**
     * Same count-to-boolean rule, returned boxed.
     */
    public Boolean isExistThirdBookOrder(List<String> orderNos) throws SQLException {
        long total = this.orderStatusDao.countThirdBookOrder(orderNos);
        return total > 0;
    }
}
