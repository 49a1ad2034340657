/*
 * Wraps the OrderDetailPromotionBakDao singleton for an order's promotion detail rows, forwarding
 * reads, batch inserts and deletes by order number or by id. listIdByOrderNo and delByIds work as
 * a pair: the first turns DAO rows into a plain id list, and the second can take that list back
 * for deletion.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

public class OrderDetailPromotionBakService {
    OrderDetailPromotionBakDao orderDetailPromotionBakDao = OrderDetailPromotionBakDao.getInstance();

    public List<OrderDetailPromotionBak> getOrderPromotionList(String orderNo) throws SQLException {
        return orderDetailPromotionBakDao.getOrderPromotionList(orderNo);
    }

    public List<Long> listIdByOrderNo(String orderNo) throws SQLException {
        List<? extends OrderDetailPromotion> orderDetailPromotion = orderDetailPromotionBakDao.listIdByOrderNo(orderNo);
        // Keeps only the id of each row, in DAO order; an empty DAO result gives an empty list.
        return orderDetailPromotion.stream().map(OrderDetailPromotion::getId).collect(Collectors.toList());
    }

    public void delByIds(List<Long> idList) throws SQLException {
        orderDetailPromotionBakDao.deleteIds(idList);
    }

    public void batchCreate(List<OrderDetailPromotionBak> orderDetailPromotionBakList) throws SQLException {
        orderDetailPromotionBakDao.create(orderDetailPromotionBakList);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderDetailPromotionBakDao.delByOrderNo(orderNo);
    }
}
