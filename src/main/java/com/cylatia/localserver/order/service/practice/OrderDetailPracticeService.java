/*
 * Stores and reads the cooking-practice rows of order details through the OrderDetailPracticeDao
 * singleton, which the constructor fetches once. Rows are keyed by order_no and detail_id. Most
 * methods hand straight to the DAO. savePractice picks between replacing, appending or clearing an
 * order's rows by a type code. statisticsSaleTop20ByCondition turns a failed query into an empty
 * result.
 */
package com.cylatia.localserver.order.service.practice;

import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderDetailPracticeService {

    private static final Logger log = LoggerFactory.getLogger(OrderDetailPracticeService.class);
    
    OrderDetailPracticeDao orderDetailPracticeDao;
    
    public OrderDetailPracticeService() {
        orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();
    }

    /**
     * type must be non-null, because equals is called on it; a type other than 1, 2 or 3 does
     * nothing. Types 1 and 3 read the list's first element, so the list must be non-empty. They
     * delete by that element's order number only, so the list is expected to hold a single order.
     */
    public void savePractice(List<OrderDetailPractice> orderDetailPracticeList, Integer type) throws Exception {
        if(type.equals(1)){
            //order
            DeleteBuilder<OrderDetailPractice, Long> d = orderDetailPracticeDao.deleteBuilder();
            Where<OrderDetailPractice, Long> dw = d.where();
            dw.eq("order_no", orderDetailPracticeList.get(0).getOrderNo());
            // Deleting before create makes type 1 replace the order's rows instead of adding
            // duplicates beside them.
            d.delete();
            orderDetailPracticeDao.create(orderDetailPracticeList);
        }else if(type.equals(2)){
            //orderdetail
            orderDetailPracticeDao.create(orderDetailPracticeList);
        }else if(type.equals(3)){
            //清空
            DeleteBuilder<OrderDetailPractice, Long> d = orderDetailPracticeDao.deleteBuilder();
            Where<OrderDetailPractice, Long> dw = d.where();
            dw.eq("order_no", orderDetailPracticeList.get(0).getOrderNo());
            d.delete();
        }

    }

    public List<OrderDetailPractice> queryOrderDetailPractice(String orderNo, List<Long> detailIds) throws Exception {
        QueryBuilder<OrderDetailPractice, Long> queryBuilder = orderDetailPracticeDao.queryBuilder();
        Where<OrderDetailPractice, Long> where = queryBuilder.where();
        where.eq("order_no", orderNo);
        where.and();
        where.in("detail_id",detailIds);
        List<OrderDetailPractice> list = queryBuilder.query();
        return list;

    }

    public void batchCreate(List<OrderDetailPractice> orderDetailPracticeList) throws SQLException {
        orderDetailPracticeDao.create(orderDetailPracticeList);
    }


    /**
     * top20菜品销售排行榜查询
     */
    public List<String[]> statisticsSaleTop20ByCondition(BusinessDataPO businessDataPO) {
        try {
            List<String[]> strings = orderDetailPracticeDao.statisticsSaleTop20ByCondition(businessDataPO);
            // A null or empty DAO result becomes a new mutable list. A failure is logged with the
            // parameters and returns Collections.emptyList(), which is immutable.
            if (CollectionUtils.isEmpty(strings)) {
                return Lists.newArrayList();
            }
            return strings;
        } catch (Exception e) {
            log.error("销售排行榜top20数据库执行异常. param={}", businessDataPO);
            return Collections.emptyList();
        }
    }
    /**
     * 根据订单号查询菜品做法
     */
    public List<OrderDetailPractice> listByOrderNo(String orderNo) throws SQLException {
        return orderDetailPracticeDao.listByOrderNo(orderNo);
    }

    /**
     * 根据订单号删除菜品做法
     */
    public void delByOrderNo(String orderNo) throws SQLException {
        orderDetailPracticeDao.delByOrderNo(orderNo);
    }
}
