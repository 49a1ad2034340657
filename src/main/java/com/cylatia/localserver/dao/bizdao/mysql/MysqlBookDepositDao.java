/*
 * Gives BookDeposit records, keyed by Long ids, a DAO that inherits every operation from
 * CommonBaseDaoImpl and adds nothing beyond its constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookDepositDao;
import com.cylatia.localserver.dao.po.BookDeposit;

import java.sql.SQLException;

/**
 * 定金信息表拓展Dao实现
 */
public class MysqlBookDepositDao extends CommonBaseDaoImpl<BookDeposit, Long> implements BookDepositDao {
    /**
     * Delegates construction entirely to the base class, so a failure there surfaces as
     * SQLException.
     */
    public MysqlBookDepositDao(ConnectionSource connectionSource, Class<BookDeposit> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
