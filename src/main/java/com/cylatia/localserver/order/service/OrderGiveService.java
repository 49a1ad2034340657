/*
 * Gives access to order gift records: a lookup by order number goes through the manager taken from
 * PosContext, while create, update and delete call the singleton DAO directly and pass any
 * SQLException to the caller.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.manager.OrderGiveManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.po.OrderGive;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderGiveService {

    private static final Logger log = LoggerFactory.getLogger(OrderGiveService.class);

    OrderGiveDao orderGiveDao = OrderGiveDao.getInstance();

    /**
     * Fetched from PosContext when the service is constructed, so the context must already hold
     * this bean at that point.
     */
    private final OrderGiveManager orderGiveManager = PosContext.getBean(OrderGiveManager.class);


    public OrderGive getOrderGiveByOrderNo(String orderNo) {
        return orderGiveManager.getOrderGiveByOrderNo(orderNo);
    }

    public void update(OrderGive orderGive) throws SQLException {
        orderGiveDao.update(orderGive);
    }

    public void create(OrderGive orderGive) throws SQLException {
        orderGiveDao.create(orderGive);
    }

    public void delete(OrderGive build) throws SQLException {
        orderGiveDao.delete(build);
    }

}
