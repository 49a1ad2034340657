/*
 * Fetches an order's gift calculation record by settlement bill number or by order number. It
 * tries the live table first and the backup table only when the live lookup returns null. Both
 * methods return null when neither table has the record, and SQL failures become
 * BusinessException.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderGiveBakDao;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.po.OrderGive;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 赠送计算结果管理类
 */
public class OrderGiveManager {
    private static final Logger log = LoggerFactory.getLogger(OrderGiveManager.class);
    private final OrderGiveDao orderGiveDao = OrderGiveDao.getInstance();
    private final OrderGiveBakDao orderGiveBakDao = OrderGiveBakDao.getInstance();

    /**
     * 根据结算单号billNo查询订单赠送记录
     */
    public OrderGive getOrderGiveByBillNo(String billNo){
        try {
            OrderGive orderGive = orderGiveDao.getOrderGiveByBillNo(billNo);
            if(orderGive == null){
                orderGive = orderGiveBakDao.getOrderGiveByBillNo(billNo);
            }
            return orderGive;
        } catch (SQLException e) {
            log.error("根据billNo查询OrderGive异常 billNo={}",billNo,e);
            // The SQLException is not handed to the BusinessException, so this log line is the
            // only place its stack trace is kept.
            throw new BusinessException("0101010005", "根据billNo查询OrderGive异常");
        }
    }

    /**
     * 根据订单号orderNo查询订单赠送记录
     */
    public OrderGive getOrderGiveByOrderNo(String orderNo){
        try {
            OrderGive orderGive = orderGiveDao.getOrderGiveByOrderNo(orderNo);
            if(orderGive == null){
                orderGive = orderGiveBakDao.getOrderGiveByOrderNo(orderNo);
            }
            return orderGive;
        } catch (SQLException e) {
            log.error("根据orderNo查询OrderGive异常 orderNo={}",orderNo,e);
            throw new BusinessException("0101010005", "根据orderNo查询OrderGive异常");
        }
    }
}
