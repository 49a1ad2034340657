/*
 * Loads one order for the kitchen display by order number. It reads the master and sale records
 * from their live tables and falls back to the backup tables when the live lookup returns null.
 * getOrder copies the master's fields into an OrderBo, then sets the member name from the sale
 * record and the link phone from the master's user phone. Any exception is logged and reaches the
 * caller as a null result.
 */
package com.cylatia.localserver.kds.gateway;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderBo;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.kds.bo.OrderGetBo;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单表操作网关
 */
public class OrderGateway {

    private static final Logger log = LoggerFactory.getLogger(OrderGateway.class);

    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    private final OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();
    private final OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();

    /**
     * 查询订单信息
     */
    public OrderBo getOrder(OrderGetBo bo) {
        String orderNo = bo.getOrderNo();
        try {
            // 查询订单信息
            OrderMaster om = this.getOrderMaster(orderNo);
            OrderSale orderSale = this.getOrderSale(orderNo);
            // 组装结果对象
            OrderBo orderBo = LsBeanUtil.toBean(om, OrderBo.class);
            orderBo.setBookType(orderBo.getBookType());
            orderBo.setMemberName(orderSale.getMemberName());
            orderBo.setLinkPhone(om.getUserPhone());
            return orderBo;
        } catch (Exception e) {
            log.error("查询订单信息异常. orderNo={}", orderNo, e);
            return null;
        }
    }

    /**
     * 查询销售信息
     */
    private OrderSale getOrderSale(String orderNo) throws SQLException {
        OrderSale orderSale = orderSaleDao.getOrderSaleByOrderNo(orderNo);
        // A null result from the live table means not found there, so the backup DAO is queried
        // with the same order number. Its result, possibly null, is returned as it is.
        if (orderSale == null) {
            return orderSaleBakDao.getOrderSaleByOrderNo(orderNo);
        }
        return orderSale;
    }

    /**
     * 查询订单信息
     */
    private OrderMaster getOrderMaster(String orderNo) throws Exception {
        // Uses the same live-then-backup order as getOrderSale. The backup result may itself be
        // null.
        OrderMaster om = orderMasterDao.getOrderMasterByOrderNo(orderNo);
        if (om == null) {
            return orderMasterBakDao.getOrderMasterByOrderNo(orderNo);
        }
        return om;
    }

}
