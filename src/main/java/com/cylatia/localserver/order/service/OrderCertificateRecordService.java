/*
 * Passes order certificate record operations straight to the OrderCertificateRecordDao singleton:
 * create, update, delete by certificate or as history, and reads by order and code. No method adds
 * logic of its own, and each SQLException from the DAO reaches the caller unchanged.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderCertificateRecordDao;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

/**
 * 订单凭证核销服务
 */
@Slf4j
public class OrderCertificateRecordService {

    /**
     * DAO instance taken from getInstance when the service is created.
     */
    OrderCertificateRecordDao orderCertificateRecordDao = OrderCertificateRecordDao.getInstance();

    public void update(OrderCertificateRecord record) throws SQLException {
        orderCertificateRecordDao.update(record);
    }

    public void create(OrderCertificateRecord record) throws SQLException {
        orderCertificateRecordDao.create(record);
    }

    /**
     * 删除记录
     *
     * @param orderId     订单id
     * @param certificate 凭证
     */
    public void deleteRecordByCertificateNo(Long orderId, String certificate) throws SQLException {
        orderCertificateRecordDao.deleteRecordByCertificateNo(orderId, certificate);
    }

    /**
     * 删除历史核销记录
     *
     * @param orderId       订单id
     */
    public void deleteHistoryRecord(Long orderId, Long expendDetalId) throws SQLException {
        // Both ids go to the DAO unchanged; which rows count as history is decided there.
        orderCertificateRecordDao.deleteHistoryRecord(orderId, expendDetalId);
    }

    /**
     * 根据凭证号查最后一条核销记录
     *
     * @param orderId           订单ID
     * @param expendBridgeCode  码健值
     */
    public OrderCertificateRecord getRecordByCertificateNo(Long orderId, String expendBridgeCode)
            throws SQLException {
        return orderCertificateRecordDao.getRecordByCertificateNo(orderId, expendBridgeCode);
    }

    /**
     * 检查该券当前的使用状态(核销订单orderId使用的最近一次)
     * @param orderId           订单ID
     * @param expendBridgeCode  码健值
     */
    public OrderCertificateRecord checkCPCodeUsageRecord(Long orderId, String expendBridgeCode)
            throws SQLException {
        // Takes the same arguments as getRecordByCertificateNo but runs a separate DAO query.
        return orderCertificateRecordDao.checkCPCodeUsageRecord(orderId, expendBridgeCode);
    }
}
