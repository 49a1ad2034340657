/*
 * Reads and deletes OrderDetailPracticeBak rows by order number through ORMLite builders.
 * getDetailPracticeByDetailId matches an order and detail, narrowing to practice_id values only
 * when a non-empty list is given, and delByOrderNo physically removes all rows of an order.
 * Neither method checks an is_del column.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 订单明细做法服务接口
 */
public interface OrderDetailPracticeBakDao extends CommonBaseDao<OrderDetailPracticeBak, Long> {
    static OrderDetailPracticeBakDao getInstance() {
        return (OrderDetailPracticeBakDao) DaoFactory.getInstance(OrderDetailPracticeBak.class);
    }

    default List<OrderDetailPracticeBak> getDetailPracticeByDetailId(String orderNo, Long detailId, List<String> practiceIds) throws SQLException {
        QueryBuilder<OrderDetailPracticeBak, Long> queryBuilder = queryBuilder();
        Where<OrderDetailPracticeBak, Long> where = queryBuilder.where();
        where.eq("order_no", orderNo).and().eq("detail_id", detailId);
        // A null or empty practiceIds list returns every practice row of the detail.
        if (CollectionUtils.isNotEmpty(practiceIds)) {
            where.and().in("practice_id", practiceIds);
        }
        return queryBuilder.query();
    }

    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailPracticeBak, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }
}
