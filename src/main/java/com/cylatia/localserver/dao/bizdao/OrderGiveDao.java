/*
 * Fetches one live gift record by bill number or by order number through ORMLite, returning the
 * first matching row or null if there is none.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderGive;

import java.sql.SQLException;

public interface OrderGiveDao extends CommonBaseDao<OrderGive, Long> {

    /**
     * Static final bean, fetched once from PosContext when the interface is initialized.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderGiveDao getInstance() {
        final OrderGiveDao dao = (OrderGiveDao) DaoFactory.getInstance(OrderGive.class);
        return dao;
    }

    default OrderGive getOrderGiveByBillNo(String billNo) throws SQLException {
        final QueryBuilder<OrderGive, Long> queryBuilder = queryBuilder();
        final Where<OrderGive, Long> b = queryBuilder.where();
        // The bill-number lookup ignores is_del, so a deleted record can still be returned.
        b.eq("bill_no", billNo);
        OrderGive give = queryBuilder.queryForFirst();
        return give;
    }

    /**
     * 根据订单号获取赠送数据
     *
     * @param orderNo
     * @return
     * @throws SQLException
     */
    default OrderGive getOrderGiveByOrderNo(String orderNo) throws SQLException {
        final Where<OrderGive, Long> b = queryBuilder().where();
        // Only rows flagged not deleted are considered. If several match, no ordering is set, so
        // the one returned depends on the database's row order.
        OrderGive give = b.eq("order_no", orderNo).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
        return give;
    }
}
