/*
 * Reads and updates settlement records, looking in the live table first and in the backup table
 * only when the live lookup returns null. updatePrintCountByOrderNo reads the record through that
 * same lookup. It then writes the incremented print count to the live table, or to the backup
 * table if no live row was updated.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.OrderMaster;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单主表管理类
 */
public class OrderMasterManager {

    private static final Logger log = LoggerFactory.getLogger(OrderMasterManager.class);

    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    /**
     * 根据结算单号billNo查询结算单
     */
    public OrderMaster getOrderMaster(String billNo){
        try {
            OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);

            if(orderMaster == null){
                orderMaster = orderMasterBakDao.getOrderMaster(billNo);
            }
            return orderMaster;
        } catch (Exception e) {
            log.error("根据billNo查询OrderMaster异常.billNo={}",billNo,e);
            throw new BusinessException("0101010005", "根据billNo查询OrderMaster异常");
        }
    }

    /**
     * 根据orderNo查询
     */
    public OrderMaster getOrderMasterByOrderNo(String orderNo){
        OrderMaster orderMaster = null;
        try {
            orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
            if(orderMaster == null){
                orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderNo);
            }
        } catch (Exception e) {
            // A failure in either table's query ends the lookup, so a live-table error never falls
            // through to the backup table.
            log.error("根据订单号查询OrderMaster异常.orderNo={}",orderNo,e);
            throw new BusinessException("0101010005", "根据订单号查询OrderMaster异常");
        }
        return orderMaster;
    }

    /**
     * 根据订单号更新结算单打印次数
     */
    public void updatePrintCountByOrderNo(String orderNo){
        // 查询结算单
        OrderMaster orderMaster = getOrderMasterByOrderNo(orderNo);
        if(orderMaster == null){
            log.error("根据订单号未查询到OrderMaster.orderNo={}",orderNo);
            throw new BusinessException("0101010005", "根据订单号未查询到OrderMaster");
        }
        // 更新结算单打印次数
        int printCount = orderMaster.getPrintCount()+1;
        // The order must exist, otherwise a BusinessException is thrown above; the count
        // written is that value plus one, e.g. 2 becomes 3.
        try {
            // result is the number of live rows updated; 0 means the order exists only in the
            // backup table, so the same count is written there.
            int result = orderMasterDao.updatePrintCountByOrderNo(orderNo,printCount);
            if(result == 0){
                orderMasterBakDao.updatePrintCountByOrderNo(orderNo,printCount);
            }
        } catch (SQLException e) {
            log.error("更新结算单打印次数异常.orderNo={},printCount={}",orderNo,printCount,e);
            throw new BusinessException("0101010005", "更新结算单打印次数异常");
        }
    }
}
