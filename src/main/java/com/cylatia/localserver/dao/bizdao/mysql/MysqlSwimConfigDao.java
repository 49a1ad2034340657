/*
 * Data access for SwimConfig entities keyed by Long, contributing no behaviour beyond what it
 * inherits.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimConfigDao;
import com.cylatia.localserver.dao.po.SwimConfig;

import java.sql.SQLException;

/**
 * @ClassName MysqlSwimConfigDao
 */
public class MysqlSwimConfigDao extends CommonBaseDaoImpl<SwimConfig, Long> implements SwimConfigDao {
    /**
     * Forwards the connection source and entity class to CommonBaseDaoImpl; its SQLException
     * propagates uncaught.
     */
    public MysqlSwimConfigDao(ConnectionSource dataSource, Class<SwimConfig> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
