package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimConfigDao;
import com.cylatia.localserver.dao.po.SwimConfig;

import java.sql.SQLException;

/**
 * 泳道配置主表Dao对象实现
 */
public class SqliteSwimConfigDao extends SyncCommonBaseDaoImpl<SwimConfig, Long> implements SwimConfigDao {
    public SqliteSwimConfigDao(ConnectionSource connectionSource, Class<SwimConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
