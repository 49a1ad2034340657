/*
 * Looks up a single backed-up gift record by bill number or by order number, returning the first
 * match or null when none exists.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderGiveBak;

import java.sql.SQLException;

public interface OrderGiveBakDao extends CommonBaseDao<OrderGiveBak, Long> {

    static OrderGiveBakDao getInstance() {
        final OrderGiveBakDao dao = (OrderGiveBakDao) DaoFactory.getInstance(OrderGiveBak.class);
        return dao;
    }

    default OrderGiveBak getOrderGiveByBillNo(String billNo) throws SQLException {
        final QueryBuilder<OrderGiveBak, Long> queryBuilder = queryBuilder();
        final Where<OrderGiveBak, Long> b = queryBuilder.where();
        // The condition is added to the builder's where clause in place, and queryForFirst on the
        // builder then runs it with no is_del filter.
        b.eq("bill_no", billNo);
        OrderGiveBak giveBak = queryBuilder.queryForFirst();
        return giveBak;
    }

    /**
     * 根据订单号获取赠送数据
     *
     * @param orderNo
     * @return
     * @throws SQLException
     */
    default OrderGiveBak getOrderGiveByOrderNo(String orderNo) throws SQLException {
        final Where<OrderGiveBak, Long> b = queryBuilder().where();
        // Unlike the live OrderGiveDao lookup, deleted rows are not excluded here.
        OrderGiveBak giveBak = b.eq("order_no", orderNo).queryForFirst();
        return giveBak;
    }
}
