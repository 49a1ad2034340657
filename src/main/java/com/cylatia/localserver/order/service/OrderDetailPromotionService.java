/*
 * Wraps the order detail promotion DAOs: most methods pass order numbers, id lists or promotion
 * rows straight to OrderDetailPromotionDao, and two reduce its rows to id lists. One lookup reads
 * OrderDetailPromotionDao first and falls back to OrderDetailPromotionBakDao when that returns
 * nothing. SQLExceptions from either DAO propagate unchanged.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.order.request.promotion.GetOrderDetailPromotionRequest;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class OrderDetailPromotionService {

    /**
     * Both DAOs come from their getInstance methods when the service is created.
     */
    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    OrderDetailPromotionBakDao orderDetailPromotionBakDao = OrderDetailPromotionBakDao.getInstance();

    public List<OrderDetailPromotion> getOrderPromotionList(String orderNo) throws SQLException {
        return orderDetailPromotionDao.getOrderPromotionList(orderNo);
    }


    public void batchCreate(List<OrderDetailPromotion> orderDetailPromotionList) throws SQLException {
        orderDetailPromotionDao.create(orderDetailPromotionList);
    }


    public void delByDetailIds(List<Long> detailIds) throws SQLException {
        orderDetailPromotionDao.delByDetailIds(detailIds);
    }

    public List<Long> listPayIdByDetailIds(List<Long> detailIds) throws SQLException {
        List<OrderDetailPromotion> promotions = orderDetailPromotionDao.listPayIdByDetailIds(detailIds);
        // A null or empty DAO result yields an immutable empty list; otherwise each row's payId is
        // kept in order, duplicates and nulls included.
        if (CollectionUtils.isEmpty(promotions)) return Collections.emptyList();
        return promotions.stream().map(OrderDetailPromotion::getPayId).collect(Collectors.toList());
    }

    /**
     * Despite the parameter name, the ids go to deleteIds, not to the delByDetailIds query used
     * above.
     */
    public void delByIds(List<Long> detailIds) throws SQLException {
        orderDetailPromotionDao.deleteIds(detailIds);
    }

    /**
     * Only the id of each row the DAO returns is kept, in the DAO's order.
     */
    public List<Long> listIdByOrderNo(String orderNo) throws SQLException {
        return orderDetailPromotionDao.listIdByOrderNo(orderNo)
                .stream().map(OrderDetailPromotion::getId).collect(Collectors.toList());
    }

    public void delete(List<OrderDetailPromotion> orderDetailPromotionList) throws SQLException {
        orderDetailPromotionDao.delete(orderDetailPromotionList);
    }

    public List<? extends OrderDetailPromotion> getOrderDetailPromotionList(GetOrderDetailPromotionRequest request)
             throws SQLException {
        // Rows come from the Bak DAO only when the primary DAO returns null or an empty list; the
        // wildcard return type lets either DAO's list be returned.
        List<OrderDetailPromotion> liveList = orderDetailPromotionDao.getOrderDetailPromotionList(request.getOrderNo(), request.getDetailId());
        return CollectionUtils.isEmpty(liveList) ? orderDetailPromotionBakDao.getOrderDetailPromotionList(request.getOrderNo(), request.getDetailId()) : liveList;
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderDetailPromotionDao.deleteByOrderNo(orderNo);
    }

    public List<OrderDetailPromotion> getDetailPromotionsByDetailIds(List<Long> detailIds) throws SQLException {
        return orderDetailPromotionDao.getDetailPromotionsByDetailIds(detailIds);
    }
}
