/*
 * Reads and deletes BookDetail rows, which hold the dishes of a booking. It looks them up by a
 * list of detail ids or by one order number, and deletes them in bulk by a list of order numbers.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.BookDetail;

import java.sql.SQLException;
import java.util.List;

/**
 * 预约的菜品数据
 */
public interface BookDetailDao extends CommonBaseDao<BookDetail, Long> {

    static BookDetailDao getInstance() {
        return (BookDetailDao) DaoFactory.getInstance(BookDetail.class);
    }

    default List<BookDetail> listByDetailIds(List<Long> bizIds) throws SQLException {
        return queryBuilder().where().in("detail_id", bizIds).query();
    }

    default List<BookDetail> listByOrderNo(String orderNo) throws SQLException {
        // Returns every detail row of the order, or an empty list when none match.
        return queryBuilder().where().eq("order_no", orderNo).query();
    }

    default void delByOrderNos(List<String> orderNos) throws SQLException {
        DeleteBuilder<BookDetail, Long> deleteBuilder = deleteBuilder();
        // One statement removes the rows of all the given order numbers, filtered on order_no.
        deleteBuilder.where().in("order_no", orderNos);
        deleteBuilder.delete();
    }

}
