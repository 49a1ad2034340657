/*
 * Service over the OrderPayBakDao singleton for order payment rows. It lists them for one order or
 * for many orders, turns rows into ids, and batch inserts, deletes or re-dates them. Each method
 * makes one DAO call, and listIdByOrderNo supplies delByIds with plain ids.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

public class OrderPayBakService {
    OrderPayBakDao orderPayDao = OrderPayBakDao.getInstance();

    /**
     * Calls the same DAO method as getOrderPayList below; only the declared return type differs.
     */
    public List<? extends OrderPay> getPayList(String orderNo) throws SQLException {
        return orderPayDao.getOrderPayList(orderNo);
    }

    public List<? extends OrderPay> listPaySuccessByOrderNo(List<String> orderNoList) throws SQLException {
        return orderPayDao.listPaySuccessByOrderNo(orderNoList);
    }

    public List<Long> listIdByOrderNo(String orderNo) throws SQLException {
        List<? extends OrderPay> orderPayList = orderPayDao.listIdByOrderNo(orderNo);
        // Maps each row to its id in DAO order; when there are no rows the result is an empty
        // list.
        return orderPayList.stream().map(OrderPay::getId).collect(Collectors.toList());
    }

    public void delByIds(List<Long> idList) throws SQLException {
        orderPayDao.deleteIds(idList);
    }

    public void batchCreate(List<OrderPayBak> orderPayBakList) throws SQLException {
        orderPayDao.create(orderPayBakList);
    }

    public List<OrderPayBak> getOrderPayList(String extOrderNo) throws SQLException {
        return orderPayDao.getOrderPayList(extOrderNo);
    }

    public void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        orderPayDao.updateWorkDate(orderNo, workDate);
    }

    public void delByOrderNo(String extOrderNo) throws SQLException {
        orderPayDao.delByOrderNo(extOrderNo);
    }
}
