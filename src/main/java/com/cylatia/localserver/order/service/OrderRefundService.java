/*
 * Service over the live refund table that passes queries and writes to its DAO. Only the
 * single-record lookup by order number also reads the backup refund DAO, and only when the live
 * table has no row. Methods that return List<String> keep the first column of each raw
 * String-array row. The existence check turns a row count into a boolean.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.po.OrderRefund;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderRefundService {
    private final static Logger log = LoggerFactory.getLogger(OrderRefundService.class);

    private final OrderRefundDao orderRefundDao = OrderRefundDao.getInstance();

    /**
     * Read only by getByOrderNo as the fallback source; every other method uses the live table
     * alone.
     */
    private final OrderRefundBakDao orderRefundBakDao = OrderRefundBakDao.getInstance();


    public List<OrderRefund> listByRelationOrderNos(List<String> relationOrderNos) throws SQLException {
        return this.orderRefundDao.listByRelationOrderNos(relationOrderNos);
    }

    /**
     * A null or empty DAO result gives a new mutable ArrayList; otherwise column 0 of each row is
     * collected in order.
     */
    public List<String> listRefundedByRelationOrderNos(List<String> relationOrderNos) throws SQLException {
        List<String[]> list = this.orderRefundDao.listRefundedByRelationOrderNos(relationOrderNos);
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        return list.stream().map(s -> s[0]).collect(Collectors.toList());
    }

    public List<OrderRefund> listByOrderNos(List<String> orderNos) throws SQLException {
        return this.orderRefundDao.listByOrderNos(orderNos);
    }

    public OrderRefund getByRelationOrderNo(String relationOrderNo) throws SQLException {
        return this.orderRefundDao.getByRelationOrderNo(relationOrderNo);
    }

    public OrderRefund getByOrderNo(String orderNo) throws SQLException {
        OrderRefund orderRefund = this.orderRefundDao.getByOrderNo(orderNo);
        // The live record wins when present. Only when it is null is the backup table queried, and
        // its result, which may also be null, is returned unchanged.
        return Objects.isNull(orderRefund) ? this.orderRefundBakDao.getByOrderNo(orderNo) : orderRefund;
    }

    public void create(OrderRefund orderRefund) throws SQLException {
        this.orderRefundDao.create(orderRefund);
    }

    public List<String> listRefundedByOrderNos(List<String> relatedOrderNos) throws SQLException {
        List<String[]> list = this.orderRefundDao.listRefundedByOrderNos(relatedOrderNos);
        // Unlike listRefundedByRelationOrderNos, the empty case returns Collections.emptyList(),
        // which is immutable, so callers must not add to it.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        return list.stream().map(s -> s[0]).collect(Collectors.toList());

    }

    public Boolean isNotExistOrderRefund(String relationOrderNo) throws SQLException{
        long count=this.orderRefundDao.countExistByRelationOrderNo(relationOrderNo);
        return count == 0;
    }

    public void update(OrderRefund orderRefund) throws SQLException {
        this.orderRefundDao.update(orderRefund);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        this.orderRefundDao.delByOrderNo(orderNo);
    }
}
