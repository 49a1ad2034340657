/*
 * Reads and deletes BookDeposit rows: it looks them up by a list of deposit ids and deletes them
 * in bulk by order number.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.BookDeposit;

import java.sql.SQLException;
import java.util.List;

/**
 * 预约订单的分摊数据
 */
public interface BookDepositDao extends CommonBaseDao<BookDeposit, Long> {

    static BookDepositDao getInstance() {
        return (BookDepositDao) DaoFactory.getInstance(BookDeposit.class);
    }

    default List<BookDeposit> listByDepositIds(List<Long> bizIds) throws SQLException {
        // The filter uses the column named depositId, while the delete below filters on order_no.
        return queryBuilder().where().in("depositId", bizIds).query();
    }

    default void delByOrderNos(List<String> orderNos) throws SQLException {
        DeleteBuilder<BookDeposit, Long> deleteBuilder = deleteBuilder();
        // One delete statement removes the rows of every order number in the list.
        deleteBuilder.where().in("order_no", orderNos);
        deleteBuilder.delete();
    }
}
