/*
 * Gives BookOrder records, keyed by Long ids, a DAO that takes every operation from
 * CommonBaseDaoImpl and declares only a constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookOrderDao;
import com.cylatia.localserver.dao.po.BookOrder;

import java.sql.SQLException;

/**
 * 预约单表拓展Dao实现
 */
public class MysqlBookOrderDao extends CommonBaseDaoImpl<BookOrder, Long> implements BookOrderDao {
    /**
     * Hands both arguments to CommonBaseDaoImpl unchanged; any SQLException it raises is rethrown
     * here.
     */
    public MysqlBookOrderDao(ConnectionSource connectionSource, Class<BookOrder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
