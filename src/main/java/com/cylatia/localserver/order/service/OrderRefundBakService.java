/*
 * Service over the refund backup table that sends each lookup, existence check, create, update and
 * delete to a single DAO call. Only two methods touch the results: one reduces raw rows to their
 * first column, and the other turns a row count into a boolean.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderRefundBakService {
    private final static Logger log = LoggerFactory.getLogger(OrderRefundBakService.class);

    private final OrderRefundBakDao orderRefundBakDao = OrderRefundBakDao.getInstance();


    public List<OrderRefundBak> listByOrderNos(List<String> orderNos) throws SQLException {
        return this.orderRefundBakDao.listByOrderNos(orderNos);
    }

    /**
     * The DAO returns each row as a String array, and only column 0 is kept, in row order. A null
     * or empty result becomes a new mutable ArrayList, so callers may add to it.
     */
    public List<String> listByRelationOrderNos(List<String> relationOrderNos) throws SQLException {
        List<String[]> list = this.orderRefundBakDao.listByRelationOrderNos(relationOrderNos);
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        return list.stream().map(s -> s[0]).collect(Collectors.toList());

    }

    /**
     * True only when the count is exactly zero, so a count of 2 gives false; the boxed result is
     * never null.
     */
    public Boolean isNotExistOrderRefund(String relationOrderNo) throws SQLException{
        long count=this.orderRefundBakDao.countExistByRelationOrderNo(relationOrderNo);
        return count == 0;
    }

    public OrderRefundBak getByRelationOrderNo(String relationOrderNo) throws SQLException {
        return this.orderRefundBakDao.getByRelationOrderNo(relationOrderNo);
    }

    public void update(OrderRefundBak orderRefund) throws SQLException {
        this.orderRefundBakDao.update(orderRefund);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        this.orderRefundBakDao.delByOrderNo(orderNo);
    }

    public void create(OrderRefundBak orderRefundBak) throws SQLException {
        this.orderRefundBakDao.create(orderRefundBak);
    }
}
