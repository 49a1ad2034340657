/*
 * Gives BookDetail records, keyed by Long ids, a DAO that inherits all of its data access from
 * CommonBaseDaoImpl and declares no extra methods.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookDetailDao;
import com.cylatia.localserver.dao.po.BookDetail;

import java.sql.SQLException;

/**
 * 预约单详情表拓展Dao实现
 */
public class MysqlBookDetailDao extends CommonBaseDaoImpl<BookDetail, Long> implements BookDetailDao {
    /**
     * Passes the connection source and entity class straight through; SQLException from the base
     * propagates.
     */
    public MysqlBookDetailDao(ConnectionSource connectionSource, Class<BookDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
