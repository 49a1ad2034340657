/*
 * Gives Buffet records, keyed by Long ids, a DAO whose behaviour comes entirely from
 * CommonBaseDaoImpl, with no methods declared here.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BuffetDao;
import com.cylatia.localserver.dao.po.Buffet;

import java.sql.SQLException;

/**
 * 自助台账Dao实现
 */
public class MysqlBuffetDao extends CommonBaseDaoImpl<Buffet, Long> implements BuffetDao {
    /**
     * Forwards the connection source and entity class to the base constructor, propagating its
     * SQLException.
     */
    public MysqlBuffetDao(ConnectionSource connectionSource, Class<Buffet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
