/*
 * Service over the OrderMasterBakDao singleton for OrderMasterBak records. It looks them up by
 * order number or external order number, lists them by work date, and updates them. Each method is
 * a single pass-through call, so results, nulls and SQLExceptions come straight from the DAO.
 */
package com.cylatia.localserver.order.service.bak;

import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderMasterBakService {
    private static final Logger log = LoggerFactory.getLogger(OrderMasterBakService.class);
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    public OrderMasterBak getOrderMaster(String orderNo) throws Exception {
        return orderMasterBakDao.getOrderMaster(orderNo);
    }

    /**
     * Differs from listOrderNoByExtOrderNos only in which DAO query it calls; both take the same
     * list of external order numbers.
     */
    public List<String> listExtOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return orderMasterBakDao.listExtOrderNoByExtOrderNos(extOrderNos);
    }

    public List<String> listOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return orderMasterBakDao.listOrderNoByExtOrderNos(extOrderNos);
    }

    public OrderMasterBak getByExtOrderNo(String extOrderNo) throws SQLException{
        return orderMasterBakDao.getByExtOrderNo(extOrderNo);

    }
    
    public void update(OrderMasterBak orderMaster) throws SQLException {
        orderMasterBakDao.update(orderMaster);
    }

    public List<String> listExtOrderNoByWorkDate(Long workDate) throws SQLException {
        return orderMasterBakDao.listExtOrderNoByWorkDate(workDate);
    }

    /**
     * Takes the work date as an Integer, while listExtOrderNoByWorkDate takes a Long, so callers
     * must convert between the two.
     */
    public void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        orderMasterBakDao.updateWorkDate(orderNo, workDate);
    }
}
